/*
 * Exposes an ATOL device's settings through the AtolKKMSettingsKkmDriver interface, and every
 * operation runs through the batch executor held in the shared state. Plain flags, network
 * addresses and numeric codes use readSettings and writeSettings, which run a scope block by
 * setting id inside one submitSerial call on the low-level connection. The other operations either
 * submit a list of commands or call ensureConnected and then a low-level helper in the same serial
 * block. Enum-like values such as Wi-Fi mode, OFD channel, taxation type and FFD version are
 * mapped to and from device integers by the conversion service.
 */
package ru.lanterix.kkm.desktop.driver.atol.settings

import ru.lanterix.kkm.desktop.driver.atol.AtolKKMSettingsKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.AtolPlatformKKMState
import ru.lanterix.kkm.desktop.driver.atol.command.ClearClicheImagesCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetFFDVersionCommand
import ru.lanterix.kkm.desktop.driver.atol.command.GetTaxationInfoCommand
import ru.lanterix.kkm.desktop.driver.atol.command.PrintClicheCommand
import ru.lanterix.kkm.desktop.driver.atol.command.SetDateTimeCommand
import ru.lanterix.kkm.desktop.driver.atol.command.UploadClicheImageCommand

class AtolPlatformSettingsHandler(
    private val state: AtolPlatformKKMState,
) : AtolKKMSettingsKkmDriver {
    /**
     * These getters have no backing field, so each use reads the current value from state instead
     * of keeping a copy made at construction.
     */
    private val batchExecutor get() = state.batchExecutor
    private val conversionService get() = state.conversionService

    // The numeric arguments of bool/string/int below are device setting ids.
    private suspend fun <T> readSettings(block: ReadSettingsScope.() -> T): T {
        // The fully qualified name calls the package-level readSettings, which takes the low-level
        // handle, and not this one-argument member.
        return batchExecutor.submitSerial { lowLevel ->
            ru.lanterix.kkm.desktop.driver.atol.settings.readSettings(lowLevel, block)
        }
    }

    private suspend fun writeSettings(block: WriteSettingsScope.() -> Unit) {
        batchExecutor.submitSerial { lowLevel ->
            ru.lanterix.kkm.desktop.driver.atol.settings.writeSettings(lowLevel, block)
        }
    }

    override suspend fun getSettingsReportWithControlTapeClearing(): AtolKKMSettingsReportWithControlTapeClearing {
        // Only setting 4 is read from the device. The print mode and the other five flags are
        // fixed constants, so they never show the device's real values.
        return readSettings {
            AtolKKMSettingsReportWithControlTapeClearing(
                AtolKKMSettingsReportWithControlTapeClearingNonResettableAmountPrintMode.DoNotPrint,
                bool(4),
                false,
                false,
                false,
                false,
                false,
            )
        }
    }

    override suspend fun setSettingsReportWithControlTapeClearing(settings: AtolKKMSettingsReportWithControlTapeClearing) {
        writeSettings {
            // Only automaticEncashment is written. The other fields of the settings object are
            // ignored, which matches the fixed values the getter returns.
            bool(4, settings.automaticEncashment)
        }
    }

    override suspend fun getSettingsCashDrawer(): AtolKKMSettingsCashDrawer {
        return readSettings {
            // The second field is always true and does not come from the device.
            AtolKKMSettingsCashDrawer(
                bool(9),
                true,
            )
        }
    }

    override suspend fun setSettingsCashDrawer(settings: AtolKKMSettingsCashDrawer) {
        writeSettings {
            bool(9, settings.automaticOpen)
        }
    }

    override suspend fun getSettingsCashAccounting(): AtolKKMSettingsCashAccounting {
        return readSettings {
            AtolKKMSettingsCashAccounting(
                accountCash = bool(56),
            )
        }
    }

    override suspend fun setSettingsCashAccounting(settings: AtolKKMSettingsCashAccounting) {
        writeSettings {
            bool(56, settings.accountCash)
        }
    }

    override suspend fun getSettingsNetwork(): AtolKKMSettingsNetwork {
        return readSettings {
            // The Ethernet address, ids 49 and 71–74, is read inside optional. The Wi-Fi address,
            // ids 325–329, is read directly with no such wrapper.
            val ethernetAddress = optional {
                AtolKKMSettingsNetworkAddress(
                    dhcpEnabled = bool(49),
                    ipAddress = string(71),
                    subnetMask = string(72),
                    gateway = string(73),
                    port = int(74),
                )
            }
            AtolKKMSettingsNetwork(
                ethernetAddress = ethernetAddress,
                wifiAddress = AtolKKMSettingsNetworkAddress(
                    dhcpEnabled = bool(325),
                    ipAddress = string(326),
                    subnetMask = string(327),
                    gateway = string(328),
                    port = int(329),
                ),
                wifiSettings = AtolKKMSettingsNetworkWiFi(
                    mode = conversionService.wifiMode(int(268)),
                    name = optional { string(269) },
                    password = optional { string(270) },
                ),
            )
        }
    }

    override suspend fun setSettingsNetwork(settings: AtolKKMSettingsNetwork) {
        writeSettings {
            // A null section is skipped, so the device keeps its current values for those ids. All
            // the sections that are present are written inside one writeSettings block.
            settings.ethernetAddress?.let { ethernet ->
                bool(49, ethernet.dhcpEnabled)
                string(71, ethernet.ipAddress)
                string(72, ethernet.subnetMask)
                string(73, ethernet.gateway)
                int(74, ethernet.port)
            }
            settings.wifiAddress?.let { wifi ->
                bool(325, wifi.dhcpEnabled)
                string(326, wifi.ipAddress)
                string(327, wifi.subnetMask)
                string(328, wifi.gateway)
                int(329, wifi.port)
            }
            settings.wifiSettings?.let { wifi ->
                int(268, conversionService.wifiModeValue(wifi.mode))
                // A null name or password writes nothing, so the value already stored on the
                // device is left as it is.
                wifi.name?.let { string(269, it) }
                wifi.password?.let { string(270, it) }
            }
        }
    }

    override suspend fun getSettingsOFD(): AtolKKMSettingsOFD {
        return readSettings {
            AtolKKMSettingsOFD(
                channel = conversionService.ofdChannel(int(276)),
            )
        }
    }

    override suspend fun setSettingsOFD(settings: AtolKKMSettingsOFD) {
        writeSettings {
            int(276, conversionService.ofdChannelValue(settings.channel))
        }
    }

    override suspend fun getSettingsDefaultTaxation(): AtolKKMSettingsDefaultTaxation {
        return readSettings {
            AtolKKMSettingsDefaultTaxation(
                type = conversionService.defaultTaxationType(int(50)),
            )
        }
    }

    override suspend fun setSettingsDefaultTaxation(settings: AtolKKMSettingsDefaultTaxation) {
        writeSettings {
            int(50, conversionService.defaultTaxationValue(settings.type))
        }
    }

    override suspend fun getSettingsFFD(): AtolKKMSettingsFFD {
        // The lambda gets the values map produced by the command list. The cast throws if
        // "ffdVersion" is missing or is not a Number.
        return batchExecutor.submit(listOf(GetFFDVersionCommand(conversionService))) { values ->
            AtolKKMSettingsFFD(
                conversionService.ffdVersion((values["ffdVersion"] as Number).toInt()),
            )
        }
    }

    override suspend fun getSettingsTaxation(): AtolKKMSettingsTaxation {
        // Unlike getSettingsFFD, this calls execute on the command itself inside the serial block.
        // That is why the connection has to be ensured first.
        return batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            val taxationInfo = GetTaxationInfoCommand(conversionService).execute(lowLevel)
            AtolKKMSettingsTaxation(
                taxationInfo.taxationTypes,
            )
        }
    }

    override suspend fun getSettingsDeviceStatus(): AtolKKMSettingsDeviceStatus {
        return batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            // The lowLevel argument selects the package-level getSettingsDeviceStatus and not this
            // no-argument override, so the call does not recurse.
            getSettingsDeviceStatus(lowLevel)
        }
    }

    override suspend fun getSettingsClicheImage(): AtolKKMSettingsClicheImage {
        return batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            getSettingsClicheImage(lowLevel)
        }
    }

    override suspend fun setSettingsClicheImage(settings: AtolKKMSettingsClicheImage) {
        batchExecutor.submit(
            buildList {
                add(ClearClicheImagesCommand())
                settings.image?.takeIf { it.isNotEmpty() }?.let {
                    add(UploadClicheImageCommand(it, settings.width, 100))
                }
            },
        )
    }

    override suspend fun settingsClichePrintCurrent() {
        batchExecutor.submit(listOf(PrintClicheCommand()))
    }

    override suspend fun getDateTime(): AtolKKMSettingsDateTime {
        return batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            getDateTime(lowLevel)
        }
    }

    override suspend fun setDateTime(settings: AtolKKMSettingsDateTime) {
        // Unlike getDateTime, which reads through a serial block, the new time is set with a
        // single queued command.
        batchExecutor.submit(listOf(SetDateTimeCommand(settings.dateTime)))
    }

    override suspend fun getOFDState(): AtolKKMOFDStatus {
        return batchExecutor.submitSerial { lowLevel ->
            lowLevel.ensureConnected()
            getOfdState(lowLevel)
        }
    }
}
