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
	
	/** Number of words a player has to guess to win. */
	static final int WORDS = 10;

	/** Initialize a player with a given nick. */
	public PlayerData(String _nick) {
		nick = _nick;
		wordsLeft = WORDS;
	}
	
}
