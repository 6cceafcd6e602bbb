/*
 * Exception whose message reads "Type: <type>. Description: <description>".
 */
package ru.lanterix.kkm.service.api.exception

public class ResponseException(type: String, description: String): Exception("Type: $type. Description: $description")
