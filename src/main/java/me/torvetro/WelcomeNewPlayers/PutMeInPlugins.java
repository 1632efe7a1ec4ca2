/*
 * Shows a dialog telling the user to put the plugin jar in the server's plugins folder.
 */
package me.torvetro.WelcomeNewPlayers;

import javax.swing.JOptionPane;

public class PutMeInPlugins {
	public static void main(String[] args) {
		JOptionPane.showMessageDialog(null, "Put this file in your server's plugins folder!", "Info", JOptionPane.ERROR_MESSAGE);
	}
}
