import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Simple JFrame for choosing between a two player game and a single player game 
 */
public class HomeGUI implements ActionListener{
  /**
   * The frame is never closed or hidden, so the menu stays open alongside any game windows it
   * starts.
   */
  JFrame frame = new JFrame("Chess"); //Create frame named Chess
  JPanel panel = new JPanel(new GridLayout(2, 1)); //Create Panel
  JButton person = new JButton("Play against another person"), AI = new JButton("Play against the computer"); //Create the buttons
  /**
   * Default Constructor
   */
  public HomeGUI() {
    //Initialize variables
    person.setActionCommand("p");
    // These commands are checked in actionPerformed; a changed string here must be changed there
    // too.
    AI.setActionCommand("c");
    person.addActionListener(this);
    AI.addActionListener(this);
    // The button colors match the light and dark board squares in ChessPanel.
    person.setBackground(new Color(220, 185, 135));
    // White text makes the label readable on the dark background.
    AI.setBackground(new Color(80, 50, 20));
    person.setFont(new Font("Arial", Font.PLAIN, 30));
    AI.setForeground(Color.white);
    AI.setFont(person.getFont());
    person.setRolloverEnabled(false);
    //Add buttons
    panel.add(person); 
    panel.add(AI);
    //Set the size of the frame/panel
    panel.setPreferredSize(new Dimension(500, 500));
    // pack() sizes the frame from the panel's preferred size, so the panel setting is the one that
    // counts.
    frame.setSize(new Dimension(500, 500));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
    frame.add(panel); //Add the panel
    frame.pack();
    frame.setResizable(false); //Prevent the user from resizing the page
    frame.setVisible(true); //Make the frame visible
  }
  
  /**
   * Main Method
   * @param args Command arguments
   */
  public static void main(String[] args) {
    new HomeGUI(); //Create the GUI
  }

  /**
   * Controls the action of the buttons
   * @param e The action of the button clicked
   */
  public void actionPerformed(ActionEvent e) {
    // Each click opens another game window with its own frame, panel and game.
    if (e.getActionCommand().equals("p")) { //Checks if the player clicked the person button
      new ChessGUI(); //Create the ChessGUI for a person
    }
    if (e.getActionCommand().equals("c")) { //Checks if the player clicked the computer button
      new ChessGUI(true); //Create the ChessGUI for the AI.
  }

}
}
