/*
 * Builds the platform ATOL cash-register driver as one facade object, where each driver interface
 * is forwarded by Kotlin class delegation to one of four handlers chosen in the class header. The
 * companion's invoke assembles the parts in dependency order: a conversion service, low-level
 * device access, a command executor and a print-block printer, which are grouped into one shared
 * state. The same state instance is then handed to every handler, so all of them reach the device
 * through one low-level object and one executor. Because the constructor is private, invoke is the
 * only way to obtain a driver, and the wiring cannot be bypassed.
 */
package ru.lanterix.kkm.desktop.driver.atol

import kotlinx.coroutines.Dispatchers
import ru.lanterix.kkm.desktop.driver.atol.command.AtolPlatformKKMCommandBatchExecutor
import ru.lanterix.kkm.desktop.driver.atol.configuration.AtolPlatformKKMConfiguration
import ru.lanterix.kkm.desktop.driver.atol.conversionService.AtolPlatformKKMConversionService
import ru.lanterix.kkm.desktop.driver.atol.device.AtolPlatformDeviceHandler
import ru.lanterix.kkm.desktop.driver.atol.driver.AnnulmentDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.BeepKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ContinueDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.DocumentInfoKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.EncashmentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ImpulseKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.InformationKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.KkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.KktInformationKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.OpenShiftKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.OrderCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.OrderToSumCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintBlockKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintDocumentByNumberKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.PrintLastDocumentKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ReceiptKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.ReportKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.SellCountersKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.driver.SumCorrectionKkmDriver
import ru.lanterix.kkm.desktop.driver.atol.fiscal.AtolPlatformFiscalHandler
import ru.lanterix.kkm.desktop.driver.atol.lowLevel.AtolPlatformKKMLowLevel
import ru.lanterix.kkm.desktop.driver.atol.print.AtolPlatformPrintBlockPrinter
import ru.lanterix.kkm.desktop.driver.atol.settings.AtolPlatformSettingsHandler
import ru.lanterix.kkm.desktop.driver.atol.shift.AtolPlatformShiftHandler
import ru.lanterix.kkm.desktop.driver.atol.support.AtolTcpAddress
import ru.lanterix.kkm.desktop.driver.atol.support.ContactMethodValidatorService
import ru.lanterix.kkm.desktop.driver.atol.support.ImageProcessorService

/**
 * Платформенная реализация драйвера АТОЛ.
 *
 * Все методы контрактов драйвера делегируются хендлерам смены, фискальных документов,
 * устройства и настроек, которые работают поверх общего [state].
 *
 * @param state Состояние драйвера: низкоуровневый доступ, исполнитель команд, конвертер и принтер блоков печати.
 * @param shiftHandler Управляет жизненным циклом смены.
 * @param fiscalHandler Управляет командами, меняющими состояние фискальных документов.
 * @param deviceHandler Управляет низкоуровневыми командами устройства.
 * @param settingsHandler Управляет сеттингами устройства [AtolKkmDriver].
 */
class AtolPlatformKKMDriver private constructor(
    internal val state: AtolPlatformKKMState,
    shiftHandler: AtolPlatformShiftHandler,
    fiscalHandler: AtolPlatformFiscalHandler,
    deviceHandler: AtolPlatformDeviceHandler,
    settingsHandler: AtolPlatformSettingsHandler,
) : AtolKkmDriver,
    KkmDriver by deviceHandler,
    AtolKKMSettingsKkmDriver by settingsHandler,
    BeepKkmDriver by deviceHandler,
    ImpulseKkmDriver by deviceHandler,
    EncashmentKkmDriver by fiscalHandler,
    OpenShiftKkmDriver by shiftHandler,
    ReportKkmDriver by shiftHandler,
    AnnulmentDocumentKkmDriver by fiscalHandler,
    ContinueDocumentKkmDriver by fiscalHandler,
    ReceiptKkmDriver by fiscalHandler,
    InformationKkmDriver by deviceHandler,
    KktInformationKkmDriver by deviceHandler,
    SellCountersKkmDriver by fiscalHandler,
    DocumentInfoKkmDriver by fiscalHandler,
    PrintBlockKkmDriver by deviceHandler,
    OrderCorrectionKkmDriver by fiscalHandler,
    OrderToSumCorrectionKkmDriver by fiscalHandler,
    SumCorrectionKkmDriver by fiscalHandler,
    PrintLastDocumentKkmDriver by deviceHandler,
    PrintDocumentByNumberKkmDriver by deviceHandler {
    
    /**
     * A call written as AtolPlatformKKMDriver(address, grpcPort, ...) resolves to the operator
     * invoke below, since the real constructor is private. The timeout constant is 60_000 ms,
     * which is 60 seconds, and it is passed unchanged to the command executor.
     */
    companion object {
        
        /**
         * Верхняя граница для одной команды, запущенной через очередь, в миллисекундах.
         */
        private const val OPERATION_TIMEOUT_MS = 60_000L
        
        /**
         * Создаёт SDK-инфраструктуру драйвера и конструирует [AtolPlatformKKMDriver] из разделяемого
         * платформенного состояния и хендлеров.
         *
         * Команды к устройству выполняются последовательно: исполнитель работает на
         * [Dispatchers.IO] с параллелизмом 1 и таймаутом [OPERATION_TIMEOUT_MS].
         */
        operator fun invoke(
            address: AtolTcpAddress?,
            grpcPort: Int?,
            factoryService: AtolFactoryService,
            contactMethodValidatorService: ContactMethodValidatorService,
            imageProcessorService: ImageProcessorService,
        ): AtolPlatformKKMDriver {
            // A single conversion service instance is created first and reused by the low-level
            // layer, the state and the print-block printer. As a result, every part of the driver
            // converts values through the same object rather than through separate copies.
            val conversionService = AtolPlatformKKMConversionService()
            // The configuration is derived from the nullable address and gRPC port through
            // AtolPlatformKKMConfiguration.from. The low-level object must exist before the state
            // is built, because both the executor and the state take this same instance.
            val lowLevel = AtolPlatformKKMLowLevel(
                configuration = AtolPlatformKKMConfiguration.from(address, grpcPort),
                conversionService = conversionService,
                factoryService = factoryService,
            )
            // The executor and the state share one low-level object. limitedParallelism(1) creates
            // a view over Dispatchers.IO that borrows IO threads but lets at most one task run at
            // a time. This prevents commands queued through the executor from overlapping on the
            // device. Each such command is bounded by OPERATION_TIMEOUT_MS, which is 60 seconds.
            val state = AtolPlatformKKMState(
                lowLevel = lowLevel,
                batchExecutor = AtolPlatformKKMCommandBatchExecutor(
                    lowLevel = lowLevel,
                    dispatcher = Dispatchers.IO.limitedParallelism(1),
                    operationTimeoutMs = OPERATION_TIMEOUT_MS,
                ),
                conversionService = conversionService,
                printBlockPrinter = AtolPlatformPrintBlockPrinter(
                    imageProcessorService = imageProcessorService,
                    conversionService = conversionService,
                ),
            )
            // All four handlers receive the identical state instance, so device access, execution
            // order and conversion are shared among them. Only the fiscal handler also gets the
            // contact method validator. The delegates are fixed when this object is constructed:
            // to change which handler serves an interface, edit the delegation list in the class
            // header, not this call.
            return AtolPlatformKKMDriver(
                state = state,
                shiftHandler = AtolPlatformShiftHandler(
                    state = state,
                ),
                fiscalHandler = AtolPlatformFiscalHandler(
                    state = state,
                    contactMethodValidatorService = contactMethodValidatorService,
                ),
                deviceHandler = AtolPlatformDeviceHandler(
                    state = state,
                ),
                settingsHandler = AtolPlatformSettingsHandler(
                    state = state,
                ),
            )
        }
    }
}
