package ru.lanterix.kkm.desktop.adapter.mapping

import ru.lanterix.kkm.domain.model.KkmDriverUser
import ru.lanterix.kkm.desktop.driver.atol.payload.KkmDriverUser as User

// First name and middle name are joined with a space, spaces are trimmed
fun KkmDriverUser.toAtolUser(): User {
    // Without last and middle name, the first name is split at its first space
    val lastName = lastName
    val middleName = middleName
    // The first name is split only when both names are null. An empty string counts as present and
    // skips this branch.
    return if (lastName == null && middleName == null) {
        // "Ivan Petrov" gives name "Ivan" and lastName "Petrov". A single word leaves lastName
        // empty.
        val name = firstName.trim()
        User(
            lastName = name.substringAfter(' ', missingDelimiterValue = "").trim(),
            firstName = name.substringBefore(' '),
            inn = inn,
        )
    } else {
        // The domain first and middle names fill the driver's lastName field, and the domain
        // lastName fills name. Blank parts are dropped, so no stray spaces remain.
        User(
            lastName = listOfNotNull(firstName.trim().ifEmpty { null }, middleName?.trim()?.ifEmpty { null }).joinToString(" "),
            firstName = lastName.orEmpty().trim(),
            inn = inn,
        )
    }
}
