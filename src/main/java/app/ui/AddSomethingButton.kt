/*
 * A label with an optional start icon, configured from a Builder whose three resource ids are read
 * once in init. Each id is applied only when it is greater than zero, so the default 0 keeps what
 * the layout defines.
 */
package app.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import u6.AddSomethingButtonBinding

class AddSomethingButton(builder: Builder) : ConstraintLayout(builder.context) {

    init {
        val binding = AddSomethingButtonBinding.inflate(LayoutInflater.from(context), this, true)

        with(binding) {
            if (builder.textRes > 0) tvAddSomethingLabel.setText(builder.textRes)

            if (builder.iconRes > 0) tvAddSomethingLabel.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, builder.iconRes), null, null, null
            )

            // This runs after the icon is set, so a new start icon is tinted too; every non-null
            // compound drawable gets the same SRC_IN color filter.
            if (builder.tintRes > 0) tvAddSomethingLabel.compoundDrawables.forEach { drawable ->
                drawable?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(tvAddSomethingLabel.context, builder.tintRes), PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    class Builder(val context: Context) {
        var textRes: Int = 0
        var iconRes: Int = 0
        var tintRes: Int = 0
    }
}
