/*
 * Empty view model that PointFragment obtains from its view model store.
 */
package com.zalvolia.geo.ui.main.point;

import androidx.lifecycle.ViewModel;

public final class PointViewModel extends ViewModel {
}
