/*
 * Main screen that checks a stored app state, applies the saved night mode and theme, then builds
 * a pager with bottom navigation, a toolbar menu and an edge-to-edge window. onCreate reads
 * "SettingsPrefs" before any view exists, so the "state" and "theme" keys decide what happens
 * first. onStart shows warning dialogs each time the screen starts, and onResume and onPause
 * toggle the process-wide musicPlaying flag. The CatStore made in onCreate is later read by
 * onDestroy and onResume, so those methods depend on onCreate having got that far.
 */
package ru.seldevia.neko11

import androidx.core.app.NotificationManagerCompat

import theme.SurfaceColors
import theme.ThemeHelper
import ui.NavigationBarInsetsListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.core.view.ViewCompat

import navigation.NavItemSelectedListener

import cats.CatStore
import store.CatStoreListener

import dialog.AlertDialogBuilder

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

import androidx.appcompat.app.AppCompatActivity

import androidx.appcompat.view.menu.MenuBuilder

import app.ui.main.BackgroundTask
import app.ui.main.CatMasterClickListener
import app.ui.main.DialogClickListener

import ru.seldevia.neko11.activation.NekoActivationActivity
import ru.seldevia.neko11.ui.activities.NekoAboutActivity
import ru.seldevia.neko11.ui.activities.NekoAchievementsActivity
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity

import androidx.core.view.WindowCompat

import uimode.UiModeHelper

class NekoGeneralActivity : AppCompatActivity(), CatStoreListener {
    /**
     * Created in onCreate after the state check, with this activity as its listener; onDestroy
     * clears that listener before the activity goes away.
     */
    @JvmField var catStore: CatStore? = null
    @JvmField var pager: ViewPager2? = null
    @JvmField var pagerAdapter: androidx.viewpager2.adapter.FragmentStateAdapter? = null
    @JvmField var bottomNav: BottomNavigationView? = null
    lateinit var preferences: SharedPreferences
    /**
     * Holds the "state" preference and is compared with the companion constants; a value other
     * than 1, 2 or 3 matches no branch and leads to normal setup.
     */
    @JvmField var appState = 0
    /**
     * Set in onCreate only for the piracy state and cleared by onStart when it shows the dialog,
     * so one instance shows that warning once, not on every restart.
     */
    @JvmField var stateWarningPending = false
    @JvmField var coordinatorLayout: CoordinatorLayout? = null
    @JvmField var uiModeManager: UiModeManager? = null

    /**
     * Receives CatStore change callbacks after setListener(this); nothing on this screen is
     * refreshed here.
     */
    override fun onStoreChanged() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        preferences = getSharedPreferences("SettingsPrefs", MODE_PRIVATE)
        // A missing "state" key reads as STATE_DEFAULT, so a fresh install takes the activation
        // branch.
        appState = preferences.getInt("state", STATE_DEFAULT)
        when (appState) {
            STATE_DEFAULT -> {
                // The activation screen opens in a cleared task, but onCreate keeps running and
                // still builds this screen below.
                startActivity(Intent(this, NekoActivationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            STATE_PIRACY -> {
                stateWarningPending = true
            }
        }
        // super.onCreate must still run before finish, because Android requires it; the method
        // returns before any view or store is created.
        if (appState == STATE_DELETE) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // Maps 1 to night, 0 to day and any other value to automatic. For example, a stored 2
        // takes the else branch: UiModeManager auto mode on Android 12 and later, follow-system on
        // older versions.
        when (preferences.getInt("theme", 0)) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        UiModeHelper.enableNight(uiModeManager!!)
                    }
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        UiModeHelper.disableNight(uiModeManager!!)
                    }
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (uiModeManager != null) {
                        UiModeHelper.enableAuto(uiModeManager!!)
                    }
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
        // The theme is set before super.onCreate and setContentView so that inflated views use it.
        val themeId = ThemeHelper.getThemeId(this)
        setTheme(themeId)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.neko_general_a)
        catStore = CatStore(this)
        pager = findViewById<ViewPager2>(R.id.viewPager)
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        if (bottomNav != null) {
            bottomNav!!.setOnItemSelectedListener(NavItemSelectedListener(this))
        }

        ViewCompat.setOnApplyWindowInsetsListener(bottomNav!!, NavigationBarInsetsListener(1))
        catStore!!.setListener(this)
        // "musicEnabled" is reset to false every time this screen is created, so music starts off.
        if (catStore!!.preferences.getBoolean("musicEnabled", false)) {
            catStore!!.preferences.edit().putBoolean("musicEnabled", false).apply()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) supportActionBar!!.show()
        // The window draws behind the system bars, which is why the insets listener is attached to
        // the bottom navigation above.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setNavigationBarColor(SurfaceColors.getSurfaceColor(this, 3))
        // The background task runs on the Default dispatcher in a new scope that is not tied to
        // this activity's lifecycle.
        CoroutineScope(Dispatchers.Default).launch(block = BackgroundTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        (menu as MenuBuilder).setOptionalIconsVisible(true)
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        catStore?.setListener(null)
        super.onDestroy()
        if (catStore!!.preferences.getBoolean("musicEnabled", false)) {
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
            // Below Android M the activity itself is the themed context, since Activity extends
            // ContextThemeWrapper.
            val themedCtx: ContextThemeWrapper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextThemeWrapper(this, this.getTheme())
            } else {
                this
            }
            val inflater = LayoutInflater.from(themedCtx)
            val view = inflater.inflate(R.layout.cat_master, null)
            val catMasterInput = view.findViewById<EditText>(R.id.cat_master_input)
            val builder = AlertDialogBuilder(themedCtx)
            builder.setTitle(R.string.action_master)
            val params = builder.params
            params.iconId = R.drawable.ic_cat_master
            params.view = view
            builder.setNegativeButton(android.R.string.cancel, null)
            // OK hands the input field to CatMasterClickListener, and Cancel just closes the
            // dialog.
            builder.setPositiveButton(android.R.string.ok, CatMasterClickListener(this, 0, catMasterInput))
            builder.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // Only turns the flag on if "musicEnabled" was set to true after onCreate cleared it.
        if (!musicPlaying && catStore!!.preferences.getBoolean("musicEnabled", false)) {
            musicPlaying = true
        }
    }

    override fun onStart() {
        super.onStart()
        // On API 25 and lower, a notice dialog appears on every start.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val alertDialog = AlertDialogBuilder(this)
            alertDialog.params.iconId = R.drawable.ic_error
            alertDialog.setMessage(R.string.android_alpha)
            alertDialog.setNegativeButton(android.R.string.ok, null)
            alertDialog.show()
        }
        if (stateWarningPending) {
            stateWarningPending = false
            val alertDialog = AlertDialogBuilder(this)
            alertDialog.setTitle(R.string.piracy_warning)
            val params = alertDialog.params
            params.iconId = R.drawable.ic_warning
            params.cancelable = false
            alertDialog.setMessage(R.string.piracy_warning_text)
            alertDialog.setPositiveButton(R.string.neko_ok, DialogClickListener(this, 3))
            alertDialog.show()
        }
        val notificationHelper =
            NotificationManagerCompat.from(this)
        val isEnabled = notificationHelper.areNotificationsEnabled()
        var isBlocked = false
        // Only checked on Android O and later, because channels exist only there; one channel with
        // IMPORTANCE_NONE is enough.
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = notificationHelper.notificationChannels
            for (channel in channels) {
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                    isBlocked = true
                    break
                }
            }
        }
        // Returns when notifications are on and no channel is blocked. For example, on API 30 with
        // notifications on and one channel at IMPORTANCE_NONE, isBlocked is true and the warning
        // below is shown.
        if (isEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isBlocked)) {
            return
        }

        val alertDialog = AlertDialogBuilder(this)
        val params = alertDialog.params
        params.iconId = R.drawable.ic_error
        // The warning cannot be dismissed by tapping outside; the user must choose a button.
        params.cancelable = false
        alertDialog.setMessage(R.string.notifications_warning)
        alertDialog.setNegativeButton(android.R.string.cancel, null)
        alertDialog.setPositiveButton(android.R.string.ok, DialogClickListener(this, 0))
        alertDialog.show()
    }

    public override fun onPause() {
        super.onPause()
        // Pausing always leaves the shared flag false, and onResume may set it again.
        if (musicPlaying) {
            musicPlaying = false
        }
    }

    companion object {
        /**
         * Values stored under the "state" preference key; 1 is also the value used when the key is
         * absent.
         */
        private const val STATE_DEFAULT = 1
        private const val STATE_PIRACY = 2
        private const val STATE_DELETE = 3

        /**
         * Lives in the companion object, so it is shared by all instances of this activity in the
         * process, not reset for each one.
         */
        @JvmField var musicPlaying: Boolean = false
    }
}
