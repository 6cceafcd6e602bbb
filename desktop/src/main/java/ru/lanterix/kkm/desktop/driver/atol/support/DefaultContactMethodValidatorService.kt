package ru.lanterix.kkm.desktop.driver.atol.support

/**
 * Accepts an e-mail address (name@domain.zone) or a phone number in international form: "+" and
 * 11 to 15 digits, spaces, dashes and brackets aside.
 */
class DefaultContactMethodValidatorService : ContactMethodValidatorService {

    override fun isValidContact(contact: String): Boolean {
        val value = contact.trim()
        return EMAIL.matches(value) || PHONE.matches(value.replace(PHONE_SEPARATORS, ""))
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+")
        val PHONE = Regex("\\+\\d{11,15}")
        val PHONE_SEPARATORS = Regex("[\\s()-]")
    }
}
