package app.core

import android.app.Activity

/**
 * The activity that asks for screen-capture consent.
 */
class ActivityHolder(val activity: Activity)
