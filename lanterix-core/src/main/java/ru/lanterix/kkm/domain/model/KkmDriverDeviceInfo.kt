package ru.lanterix.kkm.domain.model

/**
 * Device description reported by the driver. serialNumber is non-null even though some models
 * cannot report it, and osVersion is null unless the model provides it. symbolsPerLine gives the
 * printable width in characters for laying out check text.
 */
data class KkmDriverDeviceInfo(
    /*
    * Уникальный идентификатор устройства. Формируется драйвером,
    * поэтому разным экземплярам драйвера для одного физического
    * устройства вернутся одинаковые значения.
    */
    val deviceId: String,
    /*
    * Серийный номер устройства. Дополнительно поддерживаемый
    * параметр. Может быть недоступен, зависит от модели устройства.
    */
    val serialNumber: String,
    /*
    * Производитель устройства.
    */
    val manufacturer: String,
    /*
    * Модель устройства, например: 25Ф
    */
    val model: String,
    /*
    * Версия драйвера или прошивки.
    */
    val version: String,
    /*Ширина строки из символов.*/
    val symbolsPerLine: Int,
    /*Версия ОС, на которой работает устройство, зависит от модели (для Postek).*/
    val osVersion: String? = null,
    /*Поддерживает ли устройство встроенную оплату картой.*/
    val embeddedCardPayment: Boolean,
)
