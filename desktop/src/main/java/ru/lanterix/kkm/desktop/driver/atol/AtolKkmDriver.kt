/*
 * Combines AtolKKMSettingsKkmDriver, KkmDriver and eighteen more driver interfaces into one Atol
 * device type. One implementation must satisfy all twenty, and callers can hold a single reference
 * to reach every capability.
 */
package ru.lanterix.kkm.desktop.driver.atol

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

/**
 * Members with the same signature in several parents become one member in Kotlin, so their return
 * types must be compatible. If two parents give default bodies to the same signature, the
 * implementing class must override it explicitly. All settings methods inherited from
 * AtolKKMSettingsKkmDriver are suspend, so they must be called from a coroutine.
 */
interface AtolKkmDriver:
        KkmDriver,
        AtolKKMSettingsKkmDriver,
        BeepKkmDriver,
        ImpulseKkmDriver,
        EncashmentKkmDriver,
        OpenShiftKkmDriver,
        ReportKkmDriver,
        AnnulmentDocumentKkmDriver,
        ContinueDocumentKkmDriver,
        ReceiptKkmDriver,
        InformationKkmDriver,
        KktInformationKkmDriver,
        SellCountersKkmDriver,
        DocumentInfoKkmDriver,
        PrintBlockKkmDriver,
        OrderCorrectionKkmDriver,
        OrderToSumCorrectionKkmDriver,
        SumCorrectionKkmDriver,
        PrintLastDocumentKkmDriver,
        PrintDocumentByNumberKkmDriver
