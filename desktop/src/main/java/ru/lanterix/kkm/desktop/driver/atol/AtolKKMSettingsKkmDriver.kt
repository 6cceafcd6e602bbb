package ru.lanterix.kkm.desktop.driver.atol

import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMOFDStatus
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsCashAccounting
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsCashDrawer
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsClicheImage
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsDateTime
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsDefaultTaxation
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsDeviceStatus
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsFFD
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsNetwork
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsOFD
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsReportWithControlTapeClearing
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolKKMSettingsTaxation

/**
 * Read and write access to device settings; each get/set pair works on the same settings type, so
 * a value read can be written back after changes.
 */
interface AtolKKMSettingsKkmDriver {
    // Получить параметры отчета с гашением
    suspend fun getSettingsReportWithControlTapeClearing(): AtolKKMSettingsReportWithControlTapeClearing

    // Установить параметры отчета с гашением
    suspend fun setSettingsReportWithControlTapeClearing(settings: AtolKKMSettingsReportWithControlTapeClearing)

    // Получить параметры работы с денежным ящиком
    suspend fun getSettingsCashDrawer(): AtolKKMSettingsCashDrawer

    // Установить параметры работы с денежным ящиком
    suspend fun setSettingsCashDrawer(settings: AtolKKMSettingsCashDrawer)

    // Получить параметры учета жнс
    suspend fun getSettingsCashAccounting(): AtolKKMSettingsCashAccounting

    // Установить параметры учета жнс
    suspend fun setSettingsCashAccounting(settings: AtolKKMSettingsCashAccounting)

    // Получить параметры сети
    suspend fun getSettingsNetwork(): AtolKKMSettingsNetwork

    // Установить параметры сети
    suspend fun setSettingsNetwork(settings: AtolKKMSettingsNetwork)

    // Получить параметры ОФД
    suspend fun getSettingsOFD(): AtolKKMSettingsOFD

    // Установить параметры ОФД
    suspend fun setSettingsOFD(settings: AtolKKMSettingsOFD)

    // Получить параметры системы налогообложения
    suspend fun getSettingsDefaultTaxation(): AtolKKMSettingsDefaultTaxation

    // Установить параметры системы налогообложения
    suspend fun setSettingsDefaultTaxation(settings: AtolKKMSettingsDefaultTaxation)

    /**
     * FFD settings can only be read here, with no matching setter.
     */
    suspend fun getSettingsFFD(): AtolKKMSettingsFFD

    /**
     * Taxation settings are read-only here; the writable default taxation goes through
     * setSettingsDefaultTaxation.
     */
    suspend fun getSettingsTaxation(): AtolKKMSettingsTaxation

    /**
     * Device status can only be read, so it has no setter.
     */
    suspend fun getSettingsDeviceStatus(): AtolKKMSettingsDeviceStatus

    /**
     * Cliche image settings; settingsClichePrintCurrent prints what is currently stored.
     */
    suspend fun getSettingsClicheImage(): AtolKKMSettingsClicheImage

    suspend fun setSettingsClicheImage(settings: AtolKKMSettingsClicheImage)

    // Распечатать текущий клише
    suspend fun settingsClichePrintCurrent()

    // Получить дату/время ККМ
    suspend fun getDateTime(): AtolKKMSettingsDateTime

    // Установить дату/время ККМ
    suspend fun setDateTime(settings: AtolKKMSettingsDateTime)

    /**
     * OFD state can only be read, unlike the OFD settings above, which also have a setter.
     */
    suspend fun getOFDState(): AtolKKMOFDStatus
}
