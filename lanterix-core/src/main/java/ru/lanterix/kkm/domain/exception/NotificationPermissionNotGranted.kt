/*
 * Exception with no message or cause, so callers can tell it apart only by its type.
 */
package ru.lanterix.kkm.domain.exception

class NotificationPermissionNotGranted : Exception()
