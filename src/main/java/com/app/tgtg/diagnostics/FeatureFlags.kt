package com.app.tgtg.diagnostics

import experiments.ExperimentConfig

/** Switches the app reads at run time. */
object FeatureFlags {
    /** The variants of the running experiments. */
    val experiments = ExperimentConfig
}
