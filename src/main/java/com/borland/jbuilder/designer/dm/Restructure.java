/*
 * A standalone Swing window that restructures one data set, with names taken from the command
 * line. The constructor builds and shows the frame, then init loads and instantiates the named
 * class in design-time mode, finds the data set through DesignerHelp and starts a
 * RestructureThread. While that runs, status events from the data set update the status label.
 * Response events are written to the log area and answered through a ResponseDialog. The Cancel
 * button either starts a CancelRestructureThread or exits the JVM when no data set was found.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.datastore.DesignerHelp;
import com.borland.dx.dataset.ResponseEvent;
import com.borland.dx.dataset.ResponseListener;
import com.borland.dx.dataset.StatusEvent;
import com.borland.dx.dataset.StatusListener;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jbuilder.designer.ExceptionDialog;
import com.borland.primetime.util.Debug;
import com.borland.primetime.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Restructure extends JFrame implements StatusListener, ResponseListener
{
  JPanel bottomPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JLabel statusLabel = new JLabel();
  JLabel dataSetLabel = new JLabel();
  JLabel classNameLabel = new JLabel();
  JButton cancelButton = new JButton();
  JButton closeButton = new JButton();
  JTextArea logArea = new JTextArea("", 10, 40);
  /**
   * Stays null until init finds the data set; onCancel uses that to choose between cancelling a
   * restructure and exiting.
   */
  StorageDataSet dataSet = null;
  GridBagLayout contentLayout = new GridBagLayout();
  JScrollPane scrollPane = new JScrollPane();
  /**
   * These three names come straight from main's arguments and may be null when too few are given.
   */
  String dataSetName;
  String className;
  String dataStoreName;

  @Override
  public void statusMessage(StatusEvent statusEvent)
  {
    statusLabel.setText(statusEvent.getMessage());
  }

  @Override
  public void response(ResponseEvent ev)
  {
    try
    {
      String message = ev.getMessage();
      // The message is logged before the dialog opens, so it stays in the log whatever the user
      // answers.
      logArea.append(message + "\r\n");

      ResponseDialog dialog = new ResponseDialog(this, getTitle(), true, ev);
      Rectangle r = getBounds();
      // The dialog sits 20 pixels up and left of the frame, 40 wider and 40 shorter: a frame at
      // (100,100) sized 400x300 gives (80,80) sized 440x260.
      dialog.setBounds(r.x - 20, r.y - 20,
                       r.width + 40, r.height - 40);
      dialog.show();

      // Results other than 1, 2 or 3 fall through, leaving the event unanswered.
      switch(dialog.getResult())
      {
        case 1:
          ev.cancel();
          break;

        case 2:
          ev.ok();
          break;

        case 3:
          ev.ignoreAll();
          break;
      }
    }
    catch(Exception e)
    {
      // The stack trace goes into the log area instead of the console; the 512-byte buffer grows
      // as needed.
      ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
      PrintWriter pw = new PrintWriter(baos);
      e.printStackTrace(pw);
      pw.flush();
      logArea.append(baos.toString() + "\r\n");
    }
  }

  void onCancel(ActionEvent e)
  {
    if(dataSet != null)
    {
      CancelRestructureThread restruct = new CancelRestructureThread( this, dataSet );
      restruct.start();
    }
    else
    {
      exitApplication();
    }
  }

  void exitApplication()
  {
    java.awt.Window window = this;
    window.dispose();
    // Ends the whole JVM, not just this window.
    System.exit(0);
  }

  void showLater()
  {
    // Queues a RestructureRunnable on the Swing event thread.
    SwingUtilities.invokeLater(
          new RestructureRunnable(this));
  }

  //Component initialization
  private void buildUi() throws Exception
  {
    setTitle(ResourceStrings.getResourceString(60) );
    buttonPanel.setLayout(new GridLayout(1, 2, 4, 4));
    cancelButton.setLabel(ResourceStrings.getResourceString( 0 ) );
    cancelButton.addActionListener(new RestructureActionListener(this));
    classNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    classNameLabel.setText(Strings.format(ResourceStrings.getResourceString(27), new String[] {className}));
    // A single space rather than empty text keeps the label one line tall before any status
    // arrives.
    statusLabel.setText(" ");
    dataSetLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dataSetLabel.setText(Strings.format(ResourceStrings.getResourceString(6), new String[] {dataSetName}));
    logArea.setEditable(false);
    getContentPane().setLayout(contentLayout);

    // Rows, top to bottom: data set label, class label, log (row 2, the only row with vertical
    // weight, so it takes extra height), status label, button panel.
    getContentPane().add(dataSetLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    getContentPane().add(classNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    // The ipadx of 182 widens the status label beyond its text so longer messages fit.
    getContentPane().add(statusLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 182, 0));
    buttonPanel.add(cancelButton, null);
    getContentPane().add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 8), 0, 0));
    scrollPane.getViewport().add(logArea, null);
    bottomPanel.add(buttonPanel, null);
    getContentPane().add(bottomPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

  }

  public void init()
  {
    try
    {
      // A class that cannot be found surfaces as ClassNotFoundException and is reported by the
      // first catch below.
      Class classReflection = csg3ReflImpl.forName( className );
      validate();

      Object bean = null;
      if( classReflection != null )
      {
        statusLabel.setText(
              Strings.format(
                    ResourceStrings.getResourceString( 16 ), className ) );
        validate();
        // Design time is switched on before the class is instantiated.
        DesignerHelp.setDesignTime( true );
        bean =  csg3ReflImpl.instantiate( this.getClass().getClassLoader(), className );
        if( bean != null )
        {
          statusLabel.setText(
                Strings.format( ResourceStrings.getResourceString( 2 ), className ) );
          validate();

          // The lookup runs only after the class has been instantiated.
          dataSet = DesignerHelp.findDataSet(dataStoreName, dataSetName);

          if(dataSet == null)
          {
            statusLabel.setText(Strings.format(ResourceStrings.getResourceString(7), new String[] {dataSetName}));
          }
          else
          {
            statusLabel.setText(Strings.format(ResourceStrings.getResourceString(17), dataSetName));
            dataSet.addStatusListener(this);
          }
        }
        else
        {
          statusLabel.setText(ResourceStrings.getResourceString( 22 ));
        }
      }
      else
      {
        statusLabel.setText(ResourceStrings.getResourceString( 22 ));
      }

      // The test is on the name, not on the lookup, so RestructureThread can be started with a
      // null dataSet.
      if(dataSetName != null)
      {
        RestructureThread restruct = new RestructureThread( this, dataSet );
        restruct.start();
      }
      else
      {
        statusLabel.setText(ResourceStrings.getResourceString(62));
      }
    }
    catch( ClassNotFoundException e )
    {
      statusLabel.setText(
            Strings.format( ResourceStrings.getResourceString( 45 ), className ) );
    }
    catch( Exception e )
    {
      // Failures while reporting are swallowed so init always returns normally.
      try
      {
        statusLabel.setText( e.toString() );
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        PrintWriter pw = new PrintWriter(baos);
        e.printStackTrace(pw);
        pw.flush();
        logArea.append(baos.toString() + "\r\n");
          }
      catch(Exception e2)
      {
      }
    }
  }

  public static void main(String args[])
  {
    String className = null;
    String dataSetName = null;
    String dataStore = null;
    if(args.length > 0)
    {
      className = args[0];
    }
    // The data set and store names are read only when at least three arguments are given; args[3]
    // names a LookAndFeel class, and if it is absent or invalid the exception is ignored and the
    // default look stays.
    if(args.length > 2)
    {
      dataSetName = args[1];
      dataStore = args[2];
      try
      {
        UIManager.setLookAndFeel((LookAndFeel)csg3ReflImpl.forName(args[3]).newInstance());
      }
      catch(Exception e)
      {
      }
    }
    Restructure restReconstruct = new Restructure(className, dataSetName, dataStore);
    restReconstruct.init();
  }

  //Constructor
  public Restructure(String className, String dataSetName, String dataStore)
  {
    this.dataSetName = dataSetName;
    this.className = className;
    this.dataStoreName = dataStore;
    try
    {
      // Debug output goes to restructure.txt in the working directory; if the file cannot be
      // opened, the previous stream is kept.
      Debug.out = new PrintStream( new FileOutputStream( "restructure.txt" ) );
    }
    catch(Exception e)
    {
    }
    try
    {
      buildUi();
    }
    catch(Throwable e)
    {
      // Only Exceptions are shown in the dialog; Errors from buildUi are dropped, and the frame is
      // still packed and shown.
      if (e instanceof Exception)
        ExceptionDialog.handleException((Exception) e);
    }
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    // The size is clamped to the screen and the frame is centred: a 500x400 frame on a 1024x768
    // screen is placed at (262,184).
    setLocation((screenSize.width - frameSize.width) / 2 ,
                (screenSize.height - frameSize.height) / 2);
    setVisible(true);
  }
}
