package ui.splash.actions

import b.n.u

/**
 * Declares no members of its own. All behavior comes from u.
 */
class SplashViewModel: u()
