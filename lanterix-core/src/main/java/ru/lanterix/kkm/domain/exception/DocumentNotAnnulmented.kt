/*
 * Exception with a fixed Russian message asking the user to annul the receipt or handle the error.
 */
package ru.lanterix.kkm.domain.exception

class DocumentNotAnnulmented : Exception(
    "Аннулируйте чек в разделе \"Кассовые смены\", либо обработайте ошибку в приложении Quick Resto на aQsi"
)
