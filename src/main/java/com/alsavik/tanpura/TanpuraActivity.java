/*
 * Runs the tanpura screen, which lets the user play or stop the shared TANPURA instrument, move
 * between scale notes, fine-tune pitch, and set volume and tempo. The user also picks whether the
 * first string sounds PA or MA. Pitch is shown on pitchSeekBar as tenths of a hertz above the note
 * below scaleIndex. updateFrequency rebuilds that seek bar and the frequency labels from Prefs and
 * Saazs, and it runs at create, at resume and whenever AudioMixer.frequencyTopic emits; that
 * subscription lives from onResume to onPause. While playing, a Handler loop repeatedly highlights
 * the string being plucked.
 */
package com.alsavik.tanpura;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.AudioMixer;
import com.alsavik.saaz.Saaz.PlayStatus;
import com.alsavik.tanpura.model.TanpuraSwar;
import com.alsavik.tanpura.utils.AssetManager;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

import static com.alsavik.model.MusicalScale.C3;
import static com.alsavik.model.MusicalScale.getByIndex;
import static com.alsavik.saaz.Saaz.PlayStatus.PLAYING;
import static com.alsavik.tanpura.AppKeys.VOLUME;
import static com.alsavik.tanpura.Saazs.TANPURA;
import static com.alsavik.tanpura.Saazs.changeScale;
import static com.alsavik.tanpura.Saazs.getCurrentFrequency;
import static com.alsavik.tanpura.Saazs.getCurrentSpeed;
import static com.alsavik.tanpura.Saazs.getMaxScaleIndex;
import static com.alsavik.tanpura.Saazs.getMinScaleIndex;
import static com.alsavik.tanpura.Saazs.setCurrentFrequency;
import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

public class TanpuraActivity extends AppCompatActivity {

    /**
     * Request codes passed to checkPermission in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    public static final int WRITE_EXTERNAL_STORAGE_KEY = 1;
    public static final int READ_EXTERNAL_STORAGE_KEY = 2;

    public ImageView tanpuraPlayPauseButton;

    public TextView tanpuraStringOneTextView, tanpuraStringFourTextView, tanpuraStringTwoTextView, tanpuraStringThreeTextView;

    /**
     * Subscription to frequency changes, made in onResume and disposed and cleared in onPause so a
     * resumed screen never holds two.
     */
    public Disposable disposable;

    /**
     * Index of the current scale note. It is reloaded from Prefs in onResume and moved by one
     * within getMinScaleIndex..getMaxScaleIndex by the scale buttons. It is the base for the pitch
     * range.
     */
    public int scaleIndex;

    public TextView scaleNameTextView, scaleNumberTextView, noteFrequencyTextView, noteFrequencyOffsetTextView, tempoTextView;
    /**
     * Built with the constructing thread's looper, so posted updater runs touch views on the main
     * thread.
     */
    public final Handler swaraTextColorUpdationHandler = new Handler();

    /**
     * While the tanpura plays, highlights the string being plucked every 100 ms.
     */
    private final Runnable swaraTextColorUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once playback stops, because it reposts only while playing.
            if (TANPURA.isPlaying()) {
                setSwaraTextColor(TANPURA.getCurrentString());
                swaraTextColorUpdationHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Restores the saved volume, with the maximum as the default, and applies it to the instrument
     * before the listener is attached. Only user drags are saved, so the setProgress here writes
     * nothing back.
     */
    public static void bindSeekBar(SeekBar seekBar, Tanpura tanpura, int maxVolume) {
        seekBar.setMax(maxVolume);
        int progress = Prefs.get(VOLUME, maxVolume);
        tanpura.setScaledVolume(progress, maxVolume);
        seekBar.setProgress(progress);

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Prefs.put(VOLUME, progress);
                    tanpura.setScaledVolume(progress, maxVolume);
                }
            }
        });
    }

    /**
     * Lower end of the pitch range. At the lowest index it falls back to the current note, so the
     * lookup never leaves the scale table.
     */
    private float getPreviousNoteFrequency() {
        if (scaleIndex <= getMinScaleIndex()) {
            return getByIndex(scaleIndex).getFrequency();
        } else {
            return getByIndex(scaleIndex - 1).getFrequency();
        }
    }

    /**
     * Upper end of the pitch range. At the highest index it falls back to the current note, so the
     * range there is from the note below to the note itself.
     */
    private float getNextNoteFrequency() {
        if (scaleIndex >= getMaxScaleIndex()) {
            return getByIndex(scaleIndex).getFrequency();
        } else {
            return getByIndex(scaleIndex + 1).getFrequency();
        }
    }

    private void updateUiTanpura(PlayStatus playStatus) {
        updateUi(tanpuraPlayPauseButton, playStatus == PLAYING);
        // Pending highlight runs are cleared before a new one is posted, so repeated calls never
        // start parallel loops.
        stopSwaraTextColorUpdation();
        if (playStatus == PLAYING) {
            swaraTextColorUpdationHandler.post(swaraTextColorUpdater);
        }
    }

    private void updateUi(ImageView button, boolean isPlaying) {
        button.setImageResource(isPlaying ? R.drawable.stop_button : R.drawable.play_button);
    }

    private void changePitch() {
        TANPURA.updateSounds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.tanpura_instrument);
        Analytics.logEvent(new AnalyticsEvent("APP_LAUNCHED"));
        AppPermissionKt.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_KEY);
        AppPermissionKt.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_KEY);

        tanpuraPlayPauseButton = findViewById(R.id.tanpuraPlayPauseButton);
        scaleNameTextView = findViewById(R.id.scale_name_tv);
        noteFrequencyOffsetTextView = findViewById(R.id.note_frequency_offset_tv);
        noteFrequencyTextView = findViewById(R.id.note_frequency_tv);
        scaleNumberTextView = findViewById(R.id.scale_number_tv);
        pitchSeekBar = findViewById(R.id.pitch_seekbar);

        // The status is read back after play or stop rather than assumed, and the button and
        // highlight loop follow it.
        tanpuraPlayPauseButton.setOnClickListener(v -> {
            if (TANPURA.isPlaying()) {
                TANPURA.stop();
                Analytics.logEvent(new AnalyticsEvent("TANPURA_STOPPED"));
            } else {
                TANPURA.play();
                Analytics.logEvent(new AnalyticsEvent("TANPURA_PLAYED"));
            }
            updateUiTanpura(TANPURA.getPlayStatus());
        });

        findViewById(R.id.scale_up_button).setOnClickListener(v -> {
            // Pre-increment hands changeScale the new note. Sound is restarted only when already
            // playing, so a stopped tanpura stays silent.
            if (scaleIndex < getMaxScaleIndex()) {
                changeScale(getByIndex(++scaleIndex), 0);
                if (TANPURA.isPlaying()) {
                    TANPURA.play();
                    changePitch();
                }
            }
        });

        findViewById(R.id.scale_down_button).setOnClickListener(v -> {
            // Same as scale up but downward, bounded by getMinScaleIndex.
            if (scaleIndex > getMinScaleIndex()) {
                changeScale(getByIndex(--scaleIndex), 0);
                if (TANPURA.isPlaying()) {
                    TANPURA.play();
                    changePitch();
                }
            }
        });

        findViewById(R.id.pitch_up_button).setOnClickListener(v -> stepPitch(1));

        findViewById(R.id.pitch_down_button).setOnClickListener(v -> stepPitch(-1));


        // Progress counts tenths of a hertz above the previous note: with a previous note of 200.0
        // Hz, progress 25 sets 202.5 Hz. Non-user changes are ignored, so updateFrequencySeekBar
        // moving the bar does not write a frequency back.
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setCurrentFrequency(getPreviousNoteFrequency() + (((float) progress) / 10));
                }
            }
        });
        int maxVolume = AudioMixer.getStreamMaxVolume();
        bindSeekBar(findViewById(R.id.volume_seek_bar), TANPURA, maxVolume);
        tempoTextView = findViewById(R.id.tempo_title);
        SeekBar tempoSeekBar = findViewById(R.id.seekbarTempo);
        findViewById(R.id.bpmPlusOneButton).setOnClickListener(v -> {
            // SeekBar clamps progress to 0..80, so at a bound the progress stays put while the
            // event is still logged.
            tempoSeekBar.setProgress(tempoSeekBar.getProgress() + 1);
            AnalyticsEvent event = new AnalyticsEvent("TEMPO_CHANGE");
            event.addParam("button", "+1");
            event.params.put("value", 1);
            Analytics.logEvent(event);
        });

        findViewById(R.id.bpmMinusOneButton).setOnClickListener(v -> {
            tempoSeekBar.setProgress(tempoSeekBar.getProgress() - 1);
            AnalyticsEvent event = new AnalyticsEvent("TEMPO_CHANGE");
            event.addParam("button", "-1");
            event.params.put("value", -1);
            Analytics.logEvent(event);
        });
        // Labels the tempo from the stored speed before the seek bar listener exists. setTempo
        // maps steps 0..8 to 60..140 in tens.
        changeBpm(getCurrentSpeed());
        // setMin is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tempoSeekBar.setMin(0);
        }
        tempoSeekBar.setMax(80);
        // Runs on any change of progress, programmatic ones included, such as the +1/-1 buttons.
        // Progress 20 shows 80, while the raw progress goes to setBpm before reset.
        tempoSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tempoTextView.setText(format(R.string.tempo_text, progress + 60));
                TANPURA.setBpm(progress);
                TANPURA.reset();
            }
        });
        // Applied after the listener is attached, so a change of progress here updates both label
        // and instrument.
        tempoSeekBar.setProgress(TANPURA.getBpm());

        RadioGroup swaraRadioGroup = findViewById(R.id.swara_radio_group);
        RadioButton paRadioButton = findViewById(R.id.pa_radio_button);
        RadioButton maRadioButton = findViewById(R.id.ma_radio_button);
        // Any swar other than PA leaves the MA button checked.
        boolean isPaSwara = TANPURA.getSwar() == TanpuraSwar.PA;
        paRadioButton.setChecked(isPaSwara);
        maRadioButton.setChecked(!isPaSwara);
        // Playback is stopped before the swar changes, and only the first string's label is
        // rewritten here.
        swaraRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            TANPURA.stop();
            TanpuraSwar swar = (checkedId == R.id.pa_radio_button) ? TanpuraSwar.PA : TanpuraSwar.MA;
            TANPURA.setSwar(swar);
            tanpuraStringOneTextView.setText(swar.getNote().getDisplayName());
            updateUiTanpura(TANPURA.getPlayStatus());
        });

        tanpuraStringOneTextView = findViewById(R.id.string_1);
        tanpuraStringOneTextView.setText(TANPURA.string1().getDisplayName());
        tanpuraStringTwoTextView = findViewById(R.id.string_2);
        tanpuraStringTwoTextView.setText(TANPURA.string2().getDisplayName());
        tanpuraStringThreeTextView = findViewById(R.id.string_3);
        tanpuraStringThreeTextView.setText(TANPURA.string3().getDisplayName());
        tanpuraStringFourTextView = findViewById(R.id.string_4);
        tanpuraStringFourTextView.setText(TANPURA.string4().getDisplayName());
        AudioMixer.stopAll();
        updateFrequency();
    }

    private void changeBpm(int progress) {
        setTempo(progress);
    }

    @SuppressLint("SetTextI18n")
    private void setTempo(int progress) {
        String bpm = "60";
        // Progress outside 0..8 keeps the default of "60".
        switch (progress) {
            case 0:
                bpm = "60";
                break;
            case 1:
                bpm = "70";
                break;
            case 2:
                bpm = "80";
                break;
            case 3:
                bpm = "90";
                break;
            case 4:
                bpm = "100";
                break;
            case 5:
                bpm = "110";
                break;
            case 6:
                bpm = "120";
                break;
            case 7:
                bpm = "130";
                break;
            case 8:
                bpm = "140";
                break;
        }
        tempoTextView.setText(format(R.string.tempo_text, bpm));
    }

    /**
     * The string resource formatted with the argument.
     */
    private String format(int resId, Object arg) {
        return getString(resId, arg);
    }

    /**
     * An index outside 0..3 changes no colours.
     */
    private void setSwaraTextColor(int stringIndex) {
        if (stringIndex == 0) {
            setTextColour(tanpuraStringOneTextView);
        } else if (stringIndex == 1) {
            setTextColour(tanpuraStringTwoTextView);
        } else if (stringIndex == 2) {
            setTextColour(tanpuraStringThreeTextView);
        } else if (stringIndex == 3) {
            setTextColour(tanpuraStringFourTextView);
        }
    }

    /**
     * Every string is reset to white on black first, and then the current one is inverted. The
     * reset has to come first because the current view is one of the four.
     */
    private void setTextColour(TextView currentTextView) {
        tanpuraStringOneTextView.setTextColor(getResources().getColor(R.color.white));
        tanpuraStringTwoTextView.setTextColor(getResources().getColor(R.color.white));
        tanpuraStringThreeTextView.setTextColor(getResources().getColor(R.color.white));
        tanpuraStringFourTextView.setTextColor(getResources().getColor(R.color.white));
        currentTextView.setTextColor(getResources().getColor(R.color.app_black));
        tanpuraStringOneTextView.setBackgroundColor(getResources().getColor(R.color.app_black));
        tanpuraStringTwoTextView.setBackgroundColor(getResources().getColor(R.color.app_black));
        tanpuraStringThreeTextView.setBackgroundColor(getResources().getColor(R.color.app_black));
        tanpuraStringFourTextView.setBackgroundColor(getResources().getColor(R.color.app_black));
        currentTextView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    // The pitch seek bar moves in steps of a tenth of a hertz.
    private int getFrequencySeekbarRange() {
        // With a previous note of 200.0 Hz and a next note of 212.0 Hz this gives 120 steps.
        return Math.round((getNextNoteFrequency() - getPreviousNoteFrequency()) * 10);
    }

    public SeekBar pitchSeekBar;

    /**
     * A pitch button moves the seek bar one step and sets the frequency as a user's drag does.
     */
    private void stepPitch(int step) {
        // The pitch listener ignores non-user changes, so the frequency is set here explicitly. It
        // uses the clamped progress, so repeated presses cannot leave the range.
        pitchSeekBar.setProgress(pitchSeekBar.getProgress() + step);
        setCurrentFrequency(getPreviousNoteFrequency() + (((float) pitchSeekBar.getProgress()) / 10));
    }

    private void updateFrequencySeekBar() {
        // The max is set before the progress so the new progress is not clamped to the old range.
        // For example, a current frequency of 202.46 Hz over 200.0 Hz gives 24.6, which rounds to
        // 25.
        pitchSeekBar.setMax(getFrequencySeekbarRange());
        float difference = getCurrentFrequency() - getPreviousNoteFrequency();
        pitchSeekBar.setProgress(Math.round(difference * 10));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued highlight runs so nothing touches the views after destroy.
        stopSwaraTextColorUpdation();
        TANPURA.stop();
    }

    @Override
    public void onPause() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_KEY: {
                // An empty result array counts as a write denial and shows the toast, while an
                // empty read result shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AssetManager.extractAssetZipFile();
                } else {
                    Toast.makeText(this, "Need external storage write permission to play sound", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case READ_EXTERNAL_STORAGE_KEY: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Need external storage read permission to play sound", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a scale saved elsewhere is picked up, with C3 as the default.
        scaleIndex = Prefs.get(AudioMixer.SCALE, C3).getIndex();
        // Work is subscribed on the io scheduler but observed on the main thread, because
        // updateFrequency changes views.
        disposable = AudioMixer.frequencyTopic.observeOn(mainThread()).subscribeOn(io()).subscribe(frequency -> updateFrequency());
        updateFrequency();
        updateUiTanpura(TANPURA.getPlayStatus());
    }

    private void updateFrequency() {
        updateFrequencySeekBar();
        MusicalScale scale = Prefs.get(AudioMixer.SCALE, C3);
        scaleNameTextView.setText(scale.getDisplayName());
        scaleNumberTextView.setText(String.valueOf(scale.getScaleNumber()));
        // The offset is measured from the current scale note, unlike the seek bar, which starts
        // from the note below.
        float offsetFrequency = getCurrentFrequency() - getByIndex(scaleIndex).getFrequency();
        noteFrequencyOffsetTextView.setText(FrequencyFormatter.format(offsetFrequency));
        // Locale.US keeps '.' as the decimal separator.
        noteFrequencyTextView.setText(String.format(Locale.US, "%.2f", getCurrentFrequency()));
    }

    public void stopSwaraTextColorUpdation() {
        // A null token removes every callback and message queued on this handler.
        swaraTextColorUpdationHandler.removeCallbacksAndMessages(null);
    }
}
