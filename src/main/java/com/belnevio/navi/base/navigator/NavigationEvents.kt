package com.belnevio.navi.base.navigator

/**
 * The navigation side of RequestExecutor.RequestCallbacks; it declares nothing of its own.
 */
interface NavigationEvents
