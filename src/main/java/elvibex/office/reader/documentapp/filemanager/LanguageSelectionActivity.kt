/*
 * An Android screen that lists sixteen languages, each as a radio button inside its own row
 * layout, and keeps exactly one button highlighted through updateRadioSelection. When the user
 * confirms with the toolbar tick, onOptionsItemSelected walks radioButtons in index order, passes
 * the first checked entry's language code to AppPreferences and logs a matching analytics event.
 * It then writes IS_FIRST_VIEW as false and opens MainActivity. If the screen was launched with
 * ACTION_VIEW or ACTION_SEND, the file URI, operation type and data are forwarded. onCreate must
 * run before any menu handling, because radioButtons is lateinit and its order fixes which index
 * means which language.
 */
package elvibex.office.reader.documentapp.filemanager

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.callbacks.LanguageChoiceClickListener
import app.callbacks.LanguageClickListener
import app.callbacks.LanguageMenuClickListener
import app.callbacks.LanguageSelectionClickListener
import app.fileopen.AppPreferences
import app.ui.MenuActionClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat

class LanguageSelectionActivity : BaseActivity() {
    /**
     * Holds the AppPreferences singleton, assigned in initViews. Every use goes through a safe
     * call, so while it is null nothing is saved and no error is raised.
     */
    var preferences: AppPreferences? = null
    /**
     * Set in onCreate. Until then, calls made through it with ?. are silently skipped.
     */
    var analytics: FirebaseAnalytics? = null
    var arabicLayout: RelativeLayout? = null
    var arabicRadio: RadioButton? = null
    var chineseLayout: RelativeLayout? = null
    var chineseRadio: RadioButton? = null
    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     * Position in this array is the key onOptionsItemSelected uses: index 3 is koreanRadio, which
     * maps to "ko".
     */
    lateinit var radioButtons: Array<RadioButton?>
    var dutchLayout: RelativeLayout? = null
    var dutchRadio: RadioButton? = null
    var engLayout: RelativeLayout? = null
    var engRadio: RadioButton? = null
    var frenchLayout: RelativeLayout? = null
    var frenchRadio: RadioButton? = null
    var germanLayout: RelativeLayout? = null
    var germanRadio: RadioButton? = null
    var indonesianLayout: RelativeLayout? = null
    var indonesianRadio: RadioButton? = null
    var japaneseLayout: RelativeLayout? = null
    var japaneseRadio: RadioButton? = null
    var koreanLayout: RelativeLayout? = null
    var koreanRadio: RadioButton? = null
    /**
     * The intent that started this screen, captured in onCreate. Its action and extras decide what
     * MainActivity receives after the tick is pressed.
     */
    var launchIntent: Intent? = null
    var malayLayout: RelativeLayout? = null
    var malayRadio: RadioButton? = null
    var portugueseLayout: RelativeLayout? = null
    var portugueseRadio: RadioButton? = null
    var russianLayout: RelativeLayout? = null
    var russianRadio: RadioButton? = null
    var spanishLayout: RelativeLayout? = null
    var spanishRadio: RadioButton? = null
    var thaiLayout: RelativeLayout? = null
    var thaiRadio: RadioButton? = null
    var turkishLayout: RelativeLayout? = null
    var turkishRadio: RadioButton? = null
    var vietnamLayout: RelativeLayout? = null
    var vietnamRadio: RadioButton? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_language_selection
    }

    /**
     * Creates the shared AppPreferences instance only if none exists yet, so every screen reads
     * and writes the same object. Below API 23 it also paints both system bars with the theme's
     * status_bar_bg_color.
     */
    override fun initViews() {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences(this)
        }
        preferences = AppPreferences.instance!!

        if (Build.VERSION.SDK_INT < 23) {
            val outValue2 = TypedValue()
            // With resolveRefs set to true, outValue2.data holds the final colour value rather
            // than a reference to another attribute.
            theme.resolveAttribute(R.attr.status_bar_bg_color, outValue2, true)
            val i = outValue2.data
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = i
            window?.navigationBarColor = i
        }
    }


    /**
     * Checks only the button at selectedIndex and unchecks every other one, tinting the checked
     * one custom_blue and the rest bottom_bar_unselected_color. For example, passing 2 leaves only
     * frenchRadio checked. An index outside 0..15 unchecks all of them, and onOptionsItemSelected
     * then saves no language. Null entries are skipped through the safe calls.
     */
    fun updateRadioSelection(selectedIndex: Int) {
        for (i in radioButtons.indices) {
            if (i == selectedIndex) {
                radioButtons[i]?.isChecked = true
                radioButtons[i]?.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.custom_blue))
            } else {
                radioButtons[i]?.isChecked = false
                radioButtons[i]?.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.bottom_bar_unselected_color))
            }
        }
    }


    /**
     * Closes the screen without saving a language and without starting MainActivity, so
     * IS_FIRST_VIEW keeps its stored value.
     */
    override fun onBackPressed() {
        analytics?.logEvent("language_screen_back", null)
        // The launch action is checked, but the screen is closed either way
        if (Intent.ACTION_VIEW != intent.action) {
            if (Intent.ACTION_SEND == intent.action) {
            }
        }
        finish()
    }


    /**
     * Sets the system bar colours, finds the sixteen radio buttons and their row layouts, fills
     * radioButtons and attaches click listeners. From API 23 only the status bar is coloured,
     * using card_bg; older versions colour both bars with status_bar_bg_color.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        launchIntent = intent
        val outValue = TypedValue()
        val theme2 = this.theme

        if (Build.VERSION.SDK_INT > 22) {
            theme2.resolveAttribute(R.attr.card_bg, outValue, true)
            val i2 = outValue.data
            // statusBarColor only takes effect once the translucent-status flag is cleared and the
            // window is allowed to draw system bar backgrounds.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = i2
        } else {
            theme2.resolveAttribute(R.attr.status_bar_bg_color, outValue, true)
            val i3 = outValue.data
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = i3
            window?.navigationBarColor = i3
        }

        val parentRelativeLayout = this.findViewById<RelativeLayout>(R.id.parent_vie)
        // Installing the toolbar as the action bar is what makes language_screen_menu, with its
        // tick item, appear on it.
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))

        // Initialize RadioButtons
        engRadio = findViewById(R.id.eng_img)
        spanishRadio = findViewById(R.id.spanish_img)
        frenchRadio = findViewById(R.id.french_img)
        koreanRadio = findViewById(R.id.koorean_img)
        arabicRadio = findViewById(R.id.arabic_img)
        dutchRadio = findViewById(R.id.dutch_img)
        portugueseRadio = findViewById(R.id.portugese_img)
        turkishRadio = findViewById(R.id.turkish_img)
        malayRadio = findViewById(R.id.malay_img)
        chineseRadio = findViewById(R.id.chinese_img)
        indonesianRadio = findViewById(R.id.indonesian_img)
        japaneseRadio = findViewById(R.id.japanese_img)
        germanRadio = findViewById(R.id.german_img)
        russianRadio = findViewById(R.id.russian_img)
        thaiRadio = findViewById(R.id.thai_img)
        vietnamRadio = findViewById(R.id.vietnam_img)


        engLayout = findViewById(R.id.eng)
        spanishLayout = findViewById(R.id.spanish)
        frenchLayout = findViewById(R.id.french)
        koreanLayout = findViewById(R.id.koorean)
        arabicLayout = findViewById(R.id.arabic)
        dutchLayout = findViewById(R.id.dutch)
        portugueseLayout = findViewById(R.id.portugese)
        turkishLayout = findViewById(R.id.turkish)
        malayLayout = findViewById(R.id.malay)
        chineseLayout = findViewById(R.id.chinese)
        indonesianLayout = findViewById(R.id.indonesian)
        japaneseLayout = findViewById(R.id.japanese)
        germanLayout = findViewById(R.id.german)
        russianLayout = findViewById(R.id.russian)
        thaiLayout = findViewById(R.id.thai)
        vietnamLayout = findViewById(R.id.vietnam)

        // The order here must match the if/else chain in onOptionsItemSelected. Moving an entry
        // changes which language code is saved for that button.
        radioButtons = arrayOf( // RadioButton array
            engRadio, spanishRadio, frenchRadio, koreanRadio, arabicRadio, dutchRadio,
            portugueseRadio, turkishRadio, malayRadio, chineseRadio, indonesianRadio,
            japaneseRadio, germanRadio, russianRadio, thaiRadio, vietnamRadio
        )

        // The screen always opens with index 0 (English) checked. Nothing in this class reads a
        // previously chosen language back.
        updateRadioSelection(DEFAULT_SELECTION) // Set default selection

        // Click listeners
        engRadio?.setOnClickListener(LanguageChoiceClickListener(this, 0))
        // Each button gets one of four listener classes built with this activity and an integer.
        // Which class and which integer a button receives is decided only in this block.
        spanishRadio?.setOnClickListener(LanguageClickListener(this, 2))
        frenchRadio?.setOnClickListener(LanguageMenuClickListener(this, 5))
        koreanRadio?.setOnClickListener(LanguageSelectionClickListener(this, 6))
        arabicRadio?.setOnClickListener(LanguageMenuClickListener(this, 6))
        dutchRadio?.setOnClickListener(LanguageClickListener(this, 6))
        portugueseRadio?.setOnClickListener(LanguageChoiceClickListener(this, 7))
        turkishRadio?.setOnClickListener(LanguageSelectionClickListener(this, 7))
        malayRadio?.setOnClickListener(LanguageMenuClickListener(this, 7))
        chineseRadio?.setOnClickListener(LanguageClickListener(this, 7))
        indonesianRadio?.setOnClickListener(LanguageSelectionClickListener(this, 0))
        japaneseRadio?.setOnClickListener(LanguageMenuClickListener(this, 0))
        germanRadio?.setOnClickListener(LanguageClickListener(this, 0))
        russianRadio?.setOnClickListener(LanguageChoiceClickListener(this, 1))
        thaiRadio?.setOnClickListener(LanguageSelectionClickListener(this, 1))
        vietnamRadio?.setOnClickListener(LanguageMenuClickListener(this, 1))

        // Layout click listeners
        engLayout?.setOnClickListener(LanguageClickListener(this, 1))
        // The row layouts get their own listeners, so tapping anywhere on a row is handled as well
        // as tapping the button itself.
        spanishLayout?.setOnClickListener(LanguageChoiceClickListener(this, 2))
        frenchLayout?.setOnClickListener(LanguageSelectionClickListener(this, 2))
        koreanLayout?.setOnClickListener(LanguageMenuClickListener(this, 2))
        arabicLayout?.setOnClickListener(LanguageChoiceClickListener(this, 3))
        dutchLayout?.setOnClickListener(LanguageSelectionClickListener(this, 3))
        portugueseLayout?.setOnClickListener(LanguageMenuClickListener(this, 3))
        turkishLayout?.setOnClickListener(LanguageClickListener(this, 3))
        malayLayout?.setOnClickListener(LanguageChoiceClickListener(this, 4))
        chineseLayout?.setOnClickListener(LanguageSelectionClickListener(this, 4))
        indonesianLayout?.setOnClickListener(LanguageMenuClickListener(this, 4))
        japaneseLayout?.setOnClickListener(LanguageClickListener(this, 4))
        germanLayout?.setOnClickListener(LanguageChoiceClickListener(this, 5))
        russianLayout?.setOnClickListener(LanguageSelectionClickListener(this, 5))
        thaiLayout?.setOnClickListener(LanguageClickListener(this, 5))
        vietnamLayout?.setOnClickListener(LanguageChoiceClickListener(this, 6))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true is what lets the inflated menu be shown.
        menuInflater.inflate(R.menu.language_screen_menu, menu)
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Only the tick item is handled here; every other item goes to the superclass. The first
     * checked button in index order decides the code: if radioButtons[9] is checked, "zh" is saved
     * and the CHINESE event is logged. If nothing is checked, no language is saved, but the flag
     * is still cleared and MainActivity still opens.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.tick) {
            if (radioButtons[0]?.isChecked == true) {
                preferences?.setLanguage("en")
                analytics?.logEvent("LANGUAGE_SCREEN_ENGLISH_SELECTED", null)
            } else if (radioButtons[1]?.isChecked == true) {
                preferences?.setLanguage("es")
                analytics?.logEvent("LANGUAGE_SCREEN_SPANISH_SELECTED", null)
            } else if (radioButtons[2]?.isChecked == true) {
                preferences?.setLanguage("fr")
                analytics?.logEvent("LANGUAGE_SCREEN_FRENCH_SELECTED", null)
            } else if (radioButtons[3]?.isChecked == true) {
                preferences?.setLanguage("ko")
                analytics?.logEvent("LANGUAGE_SCREEN_KOREAN_SELECTED", null)
            } else if (radioButtons[4]?.isChecked == true) {
                preferences?.setLanguage("ar")
                analytics?.logEvent("LANGUAGE_SCREEN_ARABIC_SELECTED", null)
            } else if (radioButtons[5]?.isChecked == true) {
                preferences?.setLanguage("nl")
                analytics?.logEvent("LANGUAGE_SCREEN_DUTCH_SELECTED", null)
            } else if (radioButtons[6]?.isChecked == true) {
                preferences?.setLanguage("pt")
                analytics?.logEvent("LANGUAGE_SCREEN_PORTUGESE_SELECTED", null)
            } else if (radioButtons[7]?.isChecked == true) {
                preferences?.setLanguage("tr")
                analytics?.logEvent("LANGUAGE_SCREEN_TURKISTH_SELECTED", null)
            } else if (radioButtons[8]?.isChecked == true) {
                preferences?.setLanguage("ms")
                analytics?.logEvent("LANGUAGE_SCREEN_MALAY_SELECTED", null)
            } else if (radioButtons[9]?.isChecked == true) {
                preferences?.setLanguage("zh")
                analytics?.logEvent("LANGUAGE_SCREEN_CHINESE_SELECTED", null)
            } else if (radioButtons[10]?.isChecked == true) {
                preferences?.setLanguage("in")
                analytics?.logEvent("LANGUAGE_SCREEN_INDONESIAN_SELECTED", null)
            } else if (radioButtons[11]?.isChecked == true) {
                preferences?.setLanguage("ja")
                analytics?.logEvent("LANGUAGE_SCREEN_JAPANESE_SELECTED", null)
            } else if (radioButtons[12]?.isChecked == true) {
                preferences?.setLanguage("de")
                analytics?.logEvent("LANGUAGE_SCREEN_GERMAN_SELECTED", null)
            } else if (radioButtons[13]?.isChecked == true) {
                preferences?.setLanguage("ru")
                analytics?.logEvent("LANGUAGE_SCREEN_RUSSIAN_SELECTED", null)
            } else if (radioButtons[14]?.isChecked == true) {
                preferences?.setLanguage("th")
                analytics?.logEvent("LANGUAGE_SCREEN_THAI_SELECTED", null)
            } else if (radioButtons[15]?.isChecked == true) {
                preferences?.setLanguage("vi")
                analytics?.logEvent("LANGUAGE_SCREEN_VIET_SELECTED", null)
            }

            // Marks the first view as done before navigating, so later launches can tell this
            // screen has already been completed.
            preferences?.let {
                it.editor.putBoolean("IS_FIRST_VIEW", false)
                it.editor.commit()
            }


            // When launchIntent is null nothing is started and the screen stays open, yet true is
            // still returned.
            launchIntent?.let { // Ensure launchIntent is not null
                val mainActivityIntent = Intent(this, MainActivity::class.java)
                // Any other launch action, or none, opens MainActivity with no action or extras.
                if (Intent.ACTION_VIEW == it.action || Intent.ACTION_SEND == it.action) {
                    val parcelableExtra = it.getParcelableExtra<Uri>("file_uri")

                    mainActivityIntent.action = it.action
                    // The extra is put even when getParcelableExtra returned null, so the file_uri
                    // key is always present on this path.
                    mainActivityIntent.putExtra("file_uri", parcelableExtra)
                    if (it.getStringExtra("operation_type") != null) {
                        mainActivityIntent.putExtra("operation_type", it.getStringExtra("operation_type"))
                    }
                    if (it.data != null) {
                        mainActivityIntent.data = it.data
                    }
                    // Hands MainActivity read access to the URI in data, which it could not
                    // otherwise open if the grant was made to this activity.
                    mainActivityIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(mainActivityIntent)
                // Finishing here keeps Back in MainActivity from returning to the language list.
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The tick item uses a custom action view. Taps on such a view do not reach
     * onOptionsItemSelected by themselves, so a MenuActionClickListener is attached to it with 3,
     * this activity and the item.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val tickMenuItem = menu.findItem(R.id.tick)
        val actionView = tickMenuItem.actionView as RelativeLayout?
        val tickImage = actionView?.findViewById<View>(R.id.img_blue) as AppCompatImageView
        actionView?.setOnClickListener(MenuActionClickListener(3, this, tickMenuItem))

        return super.onPrepareOptionsMenu(menu)
    }


    companion object {
        /**
         * Index 0 is engRadio in radioButtons, so English is the pre-checked choice.
         */
        const val DEFAULT_SELECTION = 0
    }
}
