package cards;

/** Contains information about a player,
  * contained in a game state. */
class PlayerData {
	/** Nickname of the player. */
	String nick;
	/** Number of words left unguessed. */
	int wordsLeft;
	/** Whether the player is now declared losing. */
	boolean gameOver;
	
	/** Winner field. */
	String winner;
	
	/** Initialize a player with a given nick. */
	public PlayerData(String _nick) {
		
	}
	
}
