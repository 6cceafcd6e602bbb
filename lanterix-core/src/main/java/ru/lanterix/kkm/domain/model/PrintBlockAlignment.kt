package ru.lanterix.kkm.domain.model

/**
 * Выравнивание блока документа на бумаге.
 */
enum class PrintBlockAlignment {
    /**
     * DEFAULT is a separate value from LEFT, CENTER and RIGHT.
     */
    DEFAULT,
    LEFT,
    CENTER,
    RIGHT
}
