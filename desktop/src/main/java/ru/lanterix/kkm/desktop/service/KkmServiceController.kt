/*
 * Desktop controller type that adds no members to the Atol service controller contract.
 */
package ru.lanterix.kkm.desktop.service

import ru.lanterix.kkm.atol.domain.service.AtolServiceController

interface KkmServiceController : AtolServiceController
