package ru.lanterix.kkm.desktop.driver.atol.support

/**
 * Checks a customer contact (e-mail or phone) before it is sent to the device for an electronic
 * receipt.
 */
interface ContactMethodValidatorService {

    fun isValidContact(contact: String): Boolean

}
