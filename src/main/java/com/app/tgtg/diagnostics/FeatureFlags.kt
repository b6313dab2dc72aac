package com.app.tgtg.diagnostics

import experiments.ExperimentConfig

/** Switches the app reads at run time. */
object FeatureFlags {
    /** The variants of the running experiments. */
    val experiments = ExperimentConfig

    /** The naming variant of the last bottom tab, e.g. "Me_Menu". */
    fun menuVariant(): String = experiments.getVariant()
}
