package ru.seldevia.neko11

import B.u_2
import B.v_2

import E0.f_2

import J1.D_2
import J1.x_2

import M.J_2

import navigation.NavItemSelectedListener

import store.CatStore
import store.CatStoreListener

import X0.b_2

import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView

import f.d_2
import f.k_2
import f.o_2

import l.m_2

import app.ui.main.BackgroundTask
import app.ui.main.CatMasterClickListener
import app.ui.main.DialogClickListener

import ru.seldevia.neko11.activation.NekoActivationActivity
import ru.seldevia.neko11.ui.activities.NekoAboutActivity
import ru.seldevia.neko11.ui.activities.NekoAchievementsActivity
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity

import v0.z_2

class NekoGeneralActivity : k_2(), CatStoreListener {
    var settingsManager: CatStore? = null
    var pager: ViewPager2? = null
    var pagerAdapter: androidx.viewpager2.adapter.c_2? = null
    var bottomNav: BottomNavigationView? = null
    lateinit var preferences: SharedPreferences
    var appState = 0
    var stateWarningPending = false
    var coordinatorLayout: CoordinatorLayout? = null
    var uiModeManager: UiModeManager? = null

    override fun onStoreChanged() {}

    /**
     * The theme is chosen and applied before super.onCreate and setContentView, so that the
     * inflated layout picks it up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        preferences = getSharedPreferences("SettingsPrefs", 0)
        // A missing "state" reads as STATE_DEFAULT, so a first launch opens activation in a fresh
        // task with the current task cleared.
        appState = preferences.getInt("state", STATE_DEFAULT)
        when (appState) {
            STATE_DEFAULT -> {
                startActivity(Intent(this, NekoActivationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            // The warning needs the activity started, so it is only flagged here and shown in
            // onStart.
            STATE_PIRACY -> {
                stateWarningPending = true
            }
        }
        // Only STATE_DELETE stops setup here. Any other stored value, including unknown ones,
        // continues.
        if (appState == STATE_DELETE) {
            finish()
            return
        }

        uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // A stored 1 maps to night, 0 to day, and any other value to following the system. On API
        // 31 (S) and later this goes through the UiModeManager, and before that through
        // AppCompat's night mode.
        when (preferences.getInt("theme", 0)) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        M.c_2.p(uiModeManager!!)
                    }
                } else {
                    o_2.k(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        M.c_2.i(uiModeManager!!)
                    }
                } else {
                    o_2.k(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        M.c_2.q(uiModeManager!!)
                    }
                } else {
                    o_2.k(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
        val themeId = f_2.K(this)
        setTheme(themeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.neko_general_a)
        settingsManager = CatStore(this)
        pager = findViewById<ViewPager2>(R.id.viewPager)
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        if (bottomNav != null) {
            bottomNav!!.setOnItemSelectedListener(NavItemSelectedListener(this))
        }

        J_2.u(bottomNav!!, M.h_2(1))
        settingsManager!!.v(this)
        // musicEnabled is reset to false on every create, so the checks in onResume and onDestroy
        // see false unless it is set again after this point.
        if (settingsManager!!.b.getBoolean("musicEnabled", false)) {
            settingsManager!!.b.edit().putBoolean("musicEnabled", false).apply()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        C(toolbar)
        if (u() != null) u()!!.m0()
        z_2.W(window, false)
        window.setNavigationBarColor(C.c_2.b(this, 3))
        x_2.k(x_2.a(D_2.a), BackgroundTask(this, null))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        (menu as m_2).s = true
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        settingsManager?.v(null)
        super.onDestroy()
        if (settingsManager!!.b.getBoolean("musicEnabled", false)) {
            musicPlaying = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_settings) {
            startActivity(Intent(this, NekoSettingsActivity::class.java))
            return true
        } else if (id == R.id.about) {
            startActivity(Intent(this, NekoAboutActivity::class.java))
            return true
        } else if (id == R.id.achievements) {
            startActivity(Intent(this, NekoAchievementsActivity::class.java))
            return true
        } else if (id == R.id.cat_master_dialog) {
            // Before API 23 the activity itself serves as the themed context for the dialog.
            val themedCtx: ContextThemeWrapper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                F0.k_2.i(this, this.getTheme())
            } else {
                this
            }
            val inflater = LayoutInflater.from(themedCtx)
            val view = inflater.inflate(R.layout.cat_master, null)
            val catMasterInput = view.findViewById<EditText>(R.id.cat_master_input)
            val builder = b_2(themedCtx)
            builder.i(R.string.action_master)
            val params = builder.d as d_2
            params.c = 2131230948
            params.p = view
            builder.f(android.R.string.cancel, null)
            builder.g(android.R.string.ok, CatMasterClickListener(this, 0, catMasterInput))
            builder.d()
            return true
        }
        // Items not matched above fall back to the default handling.
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        if (!musicPlaying && settingsManager!!.b.getBoolean("musicEnabled", false)) {
            musicPlaying = true
        }
    }

    override fun onStart() {
        super.onStart()
        // On API 25 (N_MR1) and below, this dialog is shown on every start.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val alertDialog = b_2(this)
            (alertDialog.d as d_2).c = R.drawable.ic_error
            alertDialog.e(R.string.android_alpha)
            alertDialog.f(android.R.string.ok, null)
            alertDialog.d()
        }
        // The flag is cleared before the dialog is built, so the piracy warning appears once per
        // create, not on every start.
        if (stateWarningPending) {
            stateWarningPending = false
            val alertDialog = b_2(this)
            alertDialog.i(R.string.piracy_warning)
            val params = alertDialog.d as d_2
            params.c = R.drawable.ic_warning
            params.l = false
            alertDialog.e(R.string.piracy_warning_text)
            alertDialog.g(R.string.neko_ok, DialogClickListener(this, 3))
            alertDialog.d()
        }
        // The warning below is skipped only when the helper reports notifications enabled and,
        // from API 26 on, no channel is at IMPORTANCE_NONE. For example, enabled with one of three
        // channels blocked still shows it.
        val notificationHelper =
            v_2(this)
        val isEnabled = notificationHelper.a()
        var isBlocked = false
        // Notification channels exist only from Android 8.0 (O), and a single blocked channel is
        // enough to count as blocked.
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = u_2.k(notificationHelper.b)
            for (channel in channels) {
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    isBlocked = true
                    break
                }
            }
        }
        if (isEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isBlocked)) {
            return
        }

        val alertDialog = b_2(this)
        val params = alertDialog.d as d_2
        params.c = R.drawable.ic_error
        params.l = false
        alertDialog.e(R.string.notifications_warning)
        alertDialog.f(android.R.string.cancel, null)
        alertDialog.g(android.R.string.ok, DialogClickListener(this, 0))
        alertDialog.d()
    }

    /**
     * onPause clears musicPlaying, and onResume sets it again only when musicEnabled is true.
     */
    public override fun onPause() {
        super.onPause()
        if (musicPlaying) {
            musicPlaying = false
        }
    }

    companion object {
        /**
         * These are the values stored under "state" in SettingsPrefs.
         */
        private const val STATE_DEFAULT = 1
        private const val STATE_PIRACY = 2
        private const val STATE_DELETE = 3

        /**
         * This lives in the companion, so every instance of the activity shares it.
         */
        var musicPlaying: Boolean = false
    }
}
