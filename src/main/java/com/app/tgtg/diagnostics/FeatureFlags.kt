package com.app.tgtg.diagnostics

import experiments.ExperimentConfig

/** Switches the app reads at run time. */
object FeatureFlags {
    /** The variants of the running experiments. */
    val experiments = ExperimentConfig

    /** The naming of the menu tab: "Me_Menu" names it Me, any other variant More. */
    fun menuVariant(): String = experiments.getVariant("menu_naming")
}
