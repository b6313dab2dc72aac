/*
 * Exposes the tab on screen as a read-only TabType.
 */
package app.main

import common.TabType

interface ScreenProvider {
    val currentScreen: TabType
}
