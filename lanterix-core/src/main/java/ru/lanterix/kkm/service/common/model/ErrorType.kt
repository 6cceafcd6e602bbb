/*
 * Error kinds serialized under lowercase-initial names, each carrying the numeric code that Error
 * copies into errorCode unless one is given explicitly.
 */
package ru.lanterix.kkm.service.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ErrorType(val code: Int) {
    @SerialName("noPaper") NoPaper(139),
    @SerialName("nonSupported") NonSupported(404),
    @SerialName("undefined") Undefined(0),
    @SerialName("unknown") Unknown(-1),
    @SerialName("documentNotAnnulmented") DocumentNotAnnulmented(1),
}
