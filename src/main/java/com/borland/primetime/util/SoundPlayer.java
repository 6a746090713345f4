package com.borland.primetime.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

/**
 * A panel that plays one sound file: sampled audio (wav, au, aiff) as a Clip, MIDI files through
 * the sequencer. It shows the file name and the elapsed time, and has play/stop and pause
 * buttons and a volume slider. Nothing touches the sound system before open.
 */
public class SoundPlayer extends JPanel implements LineListener, MetaEventListener {
  JButton startButton = new JButton(getStartText());
  JButton pauseButton = new JButton(getPauseText());
  JSlider gainSlider = new JSlider(0, 100, 80);
  /**
   * 80 matches the slider's starting value.
   */
  TitledBorder gainBorder = new TitledBorder(Strings.format(getGainText(), String.valueOf(80)));
  DisplayPanel displayPanel = new DisplayPanel();
  boolean paused;
  /** The loaded sound: a Clip, a Sequence, or null. */
  Object currentSound;
  Sequencer sequencer;

  private String soundFile;
  private String name;
  private String message = ResourceStrings.getString(10);
  private ColorCycleThread loadingThread;

  public static String getStartText() {
    return ResourceStrings.getString(20);
  }

  public static String getStopText() {
    return ResourceStrings.getString(21);
  }

  public static String getPauseText() {
    return ResourceStrings.getString(13);
  }

  public static String getResumeText() {
    return ResourceStrings.getString(14);
  }

  public static String getGainText() {
    return ResourceStrings.getString(24);
  }

  public SoundPlayer() {
    super(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttons.add(startButton);
    buttons.add(pauseButton);
    // Both buttons stay disabled until open has loaded a sound.
    startButton.setEnabled(false);
    pauseButton.setEnabled(false);
    startButton.addActionListener(new PlayStopListener(this));
    pauseButton.addActionListener(new PauseToggleListener(this));
    gainSlider.setBorder(gainBorder);
    gainSlider.addChangeListener(new GainChangeListener(this));
    JPanel controls = new JPanel(new BorderLayout());
    controls.add(buttons, BorderLayout.CENTER);
    controls.add(gainSlider, BorderLayout.EAST);
    add(displayPanel, BorderLayout.CENTER);
    add(controls, BorderLayout.SOUTH);
    setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(19)));
  }

  /**
   * The name shown above the time.
   */
  public void setName(String name) {
    // Also kept in a field for painting.
    super.setName(name);
    this.name = name;
    displayPanel.repaint();
  }

  /**
   * Sets the file that open loads; a sound already open is closed.
   */
  public void addSound(String path) {
    // Closing first keeps a sound from the previous file from playing on.
    close();
    soundFile = path;
  }

  /**
   * Loads the file given to addSound. A file that is no sound shows "Unsupported audio file".
   */
  public void open() {
    // open always starts from a closed state; without a file it stays closed.
    close();
    if (soundFile == null)
      return;
    // The loading animation draws while load runs.
    loadingThread = new ColorCycleThread(this);
    loadingThread.start();
    try {
      currentSound = load(new File(soundFile));
      // With no message the panel shows the elapsed time instead.
      message = null;
      startButton.setEnabled(true);
      setGain();
    }
    catch (Exception x) {
      currentSound = null;
      message = ResourceStrings.getString(23);
    }
    finally {
      // Runs on every path: the animation ends, and clearing the field stops paintComponent from
      // drawing it.
      loadingThread.interrupt();
      loadingThread = null;
      displayPanel.repaint();
    }
  }

  private Object load(File file) throws Exception {
    try {
      AudioInputStream stream = AudioSystem.getAudioInputStream(file);
      AudioFormat format = stream.getFormat();
      // compressed formats are converted to PCM first
      if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED
          && format.getEncoding() != AudioFormat.Encoding.PCM_UNSIGNED) {
        // Decoded to signed big-endian PCM with sample size and frame size doubled: 8 bits and
        // 1-byte frames become 16 bits and 2-byte frames.
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(),
                                          format.getSampleSizeInBits() * 2, format.getChannels(),
                                          format.getFrameSize() * 2, format.getFrameRate(), true);
        stream = AudioSystem.getAudioInputStream(pcm, stream);
        format = pcm;
      }
      // Buffer size in bytes is frames times frame size: 44100 frames of 4 bytes gives 176400.
      DataLine.Info info = new DataLine.Info(Clip.class, stream.getFormat(),
          (int) (stream.getFrameLength() * format.getFrameSize()));
      Clip clip = (Clip) AudioSystem.getLine(info);
      // Added before open, so every event of the line reaches update.
      clip.addLineListener(this);
      clip.open(stream);
      return clip;
    }
    catch (javax.sound.sampled.UnsupportedAudioFileException x) {
      // not sampled audio: try MIDI
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
      try {
        Sequence sequence = MidiSystem.getSequence(in);
        // One sequencer is opened the first time and reused for later MIDI files; the meta
        // listener is added only then, so it is never registered twice.
        if (sequencer == null) {
          sequencer = MidiSystem.getSequencer();
          sequencer.open();
          sequencer.addMetaEventListener(this);
        }
        sequencer.setSequence(sequence);
        return sequence;
      }
      finally {
        // The sequence is already in memory, so the file is closed whether or not parsing
        // succeeded.
        in.close();
      }
    }
  }

  /**
   * Stops and releases the current sound.
   */
  public void close() {
    // Stopped before the clip is released; the sequencer stays open for later files.
    stop();
    if (currentSound instanceof Clip)
      ((Clip) currentSound).close();
    currentSound = null;
    startButton.setEnabled(false);
    startButton.setText(getStartText());
    pauseButton.setEnabled(false);
    message = ResourceStrings.getString(10);
    displayPanel.repaint();
  }

  /**
   * Plays the sound from its start.
   */
  public void start() {
    if (currentSound instanceof Clip) {
      Clip clip = (Clip) currentSound;
      // Rewound, so start always plays from the beginning.
      clip.setFramePosition(0);
      clip.start();
    }
    else if (currentSound instanceof Sequence && sequencer != null) {
      sequencer.setTickPosition(0);
      sequencer.start();
    }
    // The display thread repaints the elapsed time while the sound plays.
    displayPanel.start();
  }

  public void stop() {
    if (currentSound instanceof Clip)
      ((Clip) currentSound).stop();
    else if (currentSound instanceof Sequence && sequencer != null)
      sequencer.stop();
    displayPanel.stop();
  }

  /**
   * Applies the slider to the clip's volume (the slider is a percentage of the full range).
   */
  void setGain() {
    // Only clips get a volume; MIDI sound is left as it is.
    if (currentSound instanceof Clip) {
      Clip clip = (Clip) currentSound;
      if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        // Linear in the control's units, not perceived loudness: slider 80 on a range of -80 to 6
        // dB gives -80 + 86 * 0.8 = -11.2 dB.
        float value = gain.getMinimum() + (gain.getMaximum() - gain.getMinimum()) * gainSlider.getValue() / 100f;
        gain.setValue(value);
      }
    }
  }

  /**
   * The sound ended by itself: back to the stopped state.
   */
  private void ended() {
    // While paused, the buttons stay as the pause handler left them.
    if (!paused) {
      displayPanel.stop();
      startButton.setText(getStartText());
      pauseButton.setEnabled(false);
    }
  }

  public void update(LineEvent event) {
    // A clip also sends STOP when paused or stopped; only a stop at or past the last frame counts
    // as the end.
    if (event.getType() == LineEvent.Type.STOP && currentSound instanceof Clip
        && ((Clip) currentSound).getFramePosition() >= ((Clip) currentSound).getFrameLength())
      ended();
  }

  public void meta(MetaMessage message) {
    // 47 is the end of track event
    if (message.getType() == 47)
      ended();
  }

  /**
   * Elapsed time from whichever player holds the sound; 0 when there is none.
   */
  private long getMicrosecondPosition() {
    if (currentSound instanceof Clip)
      return ((Clip) currentSound).getMicrosecondPosition();
    if (currentSound instanceof Sequence && sequencer != null)
      return sequencer.getMicrosecondPosition();
    return 0;
  }

  /**
   * "1 minute 5 seconds" style text for a time in seconds.
   */
  static String formatTime(long seconds) {
    // 125 seconds gives 2 minutes and 5 seconds; a count of 1 takes the singular word.
    long minutes = seconds / 60;
    seconds %= 60;
    String secondText = seconds + " " + ResourceStrings.getString(seconds == 1 ? 17 : 18);
    if (minutes == 0)
      return secondText;
    return minutes + " " + ResourceStrings.getString(minutes == 1 ? 15 : 16) + " " + secondText;
  }

  /**
   * Shows the name and the elapsed time, or "Loading..." in cycling colors while loading; it is
   * repainted about every 120 ms while the sound plays.
   */
  class DisplayPanel extends JPanel {
    /**
     * Runs only while the sound plays; null otherwise.
     */
    private ColorCycleThread timer;

    DisplayPanel() {
      setPreferredSize(new Dimension(200, 70));
      setBackground(Color.black);
    }

    void start() {
      // Any earlier thread is stopped first, so only one repaints.
      stop();
      timer = new ColorCycleThread(SoundPlayer.this);
      timer.start();
    }

    void stop() {
      if (timer != null) {
        timer.interrupt();
        timer = null;
      }
      // One last repaint, so the final time stays on screen.
      repaint();
    }

    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g;
      // Read once into a local, since open may clear the field meanwhile.
      ColorCycleThread loading = loadingThread;
      if (loading != null) {
        loading.render(getSize(), g2);
        return;
      }
      g2.setColor(Color.green);
      int line = g2.getFontMetrics().getHeight();
      if (name != null)
        g2.drawString(name, 10, 10 + line);
      String text = message != null ? message
          : Strings.format(ResourceStrings.getString(4), formatTime(getMicrosecondPosition() / 1000000));
      g2.drawString(text, 10, 10 + 2 * line);
    }
  }
}
