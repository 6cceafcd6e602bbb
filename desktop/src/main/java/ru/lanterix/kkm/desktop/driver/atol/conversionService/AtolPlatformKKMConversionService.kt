package ru.lanterix.kkm.desktop.driver.atol.conversionService

import ru.lanterix.kkm.desktop.driver.atol.KkmDriverException
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsDefaultTaxationType
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsFFDVersion
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsNetworkWiFiMode
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsOFDChannel
import ru.lanterix.kkm.desktop.driver.atol.support.CommonException
import ru.lanterix.kkm.desktop.driver.atol.support.KkmDeviceTaxationType

/**
 * Сервис преобразования данных от драйвера Атола.
 */
class AtolPlatformKKMConversionService {
    /**
     * Возвращает исключение, соответствующее номеру ошибки.
     *
     * @param errorCode Номер ошибки.
     * @param errorDescription Описание ошибки.
     */
    fun toException(
        errorCode: Int,
        errorDescription: String
    ): CommonException = KkmDriverException.fromAtol(errorCode, errorDescription)

    /**
     * Возвращает код налога.
     *
     * @param taxValue Значение налога.
     */
    fun taxType(taxValue: Int?) =
        when (taxValue) {
            // Null and any rate not listed here map to code 6, and the result is returned as a
            // string. Codes do not follow rate order: 20 gives "7", while 22 gives "13".
            18 -> 1
            10 -> 2
            0 -> 5
            5 -> 9
            7 -> 10
            20 -> 7
            22 -> 13
            else -> 6
        }.toString()

    /**
     * Возвращает версию ФФД.
     *
     * @param version Номер версии.
     */
    fun ffdVersion(version: Int) =
        when (version) {
            // Unlisted numbers such as 0 or 115 give Unknown. No method here maps a version back
            // to a number.
            100 -> AtolKKMSettingsFFDVersion.V100
            105 -> AtolKKMSettingsFFDVersion.V105
            110 -> AtolKKMSettingsFFDVersion.V110
            120 -> AtolKKMSettingsFFDVersion.V120
            else -> AtolKKMSettingsFFDVersion.Unknown
        }

    /**
     * Возвращает тип налогообложения.
     *
     * @param value Номер типа налогообложения.
     */
    fun defaultTaxationType(value: Int) =
        when (value) {
            // Only a single set bit is recognised. A combined mask such as 0x3 gives NoSelected,
            // not the first matching type. The bit 0x8 is never used.
            0x1 -> AtolKKMSettingsDefaultTaxationType.OSN
            0x2 -> AtolKKMSettingsDefaultTaxationType.USNIncome
            0x4 -> AtolKKMSettingsDefaultTaxationType.USNIncomeOutcome
            0x10 -> AtolKKMSettingsDefaultTaxationType.ESN
            0x20 -> AtolKKMSettingsDefaultTaxationType.Patent
            else -> AtolKKMSettingsDefaultTaxationType.NoSelected
        }

    /**
     * Возвращает номер налогообложения.
     *
     * @param type Тип налогообложения.
     */
    fun defaultTaxationValue(type: AtolKKMSettingsDefaultTaxationType) = when (type) {
        // NoSelected encodes to 0. Decoding 0 gives NoSelected again, so this pair round-trips for
        // every enum value.
        AtolKKMSettingsDefaultTaxationType.NoSelected -> 0
        AtolKKMSettingsDefaultTaxationType.OSN -> 0x1
        AtolKKMSettingsDefaultTaxationType.USNIncome -> 0x2
        AtolKKMSettingsDefaultTaxationType.USNIncomeOutcome -> 0x4
        AtolKKMSettingsDefaultTaxationType.ESN -> 0x10
        AtolKKMSettingsDefaultTaxationType.Patent -> 0x20
    }

    /**
     * Возвращает список типов налогообложения.
     *
     * @param mask Маска типов налогообложения.
     */
    fun taxationTypes(mask: Int): List<KkmDeviceTaxationType> = buildList {
        // Each bit is tested on its own, so several types can be returned. For example, mask 0x13
        // gives osn, usnIncome and esn, in that order. A mask of 0 gives an empty list, and the
        // bit 0x08 is ignored.
        if ((mask and 0x01) != 0) {
            this += KkmDeviceTaxationType.osn
        }
        if ((mask and 0x02) != 0) {
            this += KkmDeviceTaxationType.usnIncome
        }
        if ((mask and 0x04) != 0) {
            this += KkmDeviceTaxationType.usnIncomeOutcome
        }
        if ((mask and 0x10) != 0) {
            this += KkmDeviceTaxationType.esn
        }
        if ((mask and 0x20) != 0) {
            this += KkmDeviceTaxationType.patent
        }
    }

    /**
     * Возвращает настройки канала ОФД.
     *
     * @param value Номер настройки канала ОФД.
     */
    fun ofdChannel(value: Int): AtolKKMSettingsOFDChannel = when (value) {
        // Unknown values fall back to Ethernet. Reading 0 and writing it back therefore stores 2,
        // not 0.
        1 -> AtolKKMSettingsOFDChannel.EthernetOverUsb
        2 -> AtolKKMSettingsOFDChannel.Ethernet
        3 -> AtolKKMSettingsOFDChannel.Wifi
        4 -> AtolKKMSettingsOFDChannel.GSM
        5 -> AtolKKMSettingsOFDChannel.EthernetOverTransport
        else -> AtolKKMSettingsOFDChannel.Ethernet
    }

    /**
     * Возвращает номер настройки канала ОФД.
     *
     * @param channel Настройка канала ОФД.
     */
    fun ofdChannelValue(channel: AtolKKMSettingsOFDChannel): Int = when (channel) {
        // This is the inverse of ofdChannel for the values 1 to 5. Because the when is exhaustive,
        // adding a channel to the enum forces a new code here.
        AtolKKMSettingsOFDChannel.EthernetOverUsb -> 1
        AtolKKMSettingsOFDChannel.Ethernet -> 2
        AtolKKMSettingsOFDChannel.Wifi -> 3
        AtolKKMSettingsOFDChannel.GSM -> 4
        AtolKKMSettingsOFDChannel.EthernetOverTransport -> 5
    }

    /**
     * Возвращает настройки режима Wi-Fi сети.
     *
     * @param value Номер настройки режима Wi-Fi сети.
     */
    fun wifiMode(value: Int): AtolKKMSettingsNetworkWiFiMode =
        if (value == 1) {
            // Any value other than 1, including negatives, is read as Default.
            AtolKKMSettingsNetworkWiFiMode.Hotspot
        } else {
            AtolKKMSettingsNetworkWiFiMode.Default
        }

    /**
     * Возвращает номер настройки режима Wi-Fi сети.
     *
     * @param mode Настройки режима Wi-Fi сети.
     */
    fun wifiModeValue(mode: AtolKKMSettingsNetworkWiFiMode): Int = when (mode) {
        // Default is written as 0, even though wifiMode accepts any non-1 value as Default.
        AtolKKMSettingsNetworkWiFiMode.Default -> 0
        AtolKKMSettingsNetworkWiFiMode.Hotspot -> 1
    }
}
