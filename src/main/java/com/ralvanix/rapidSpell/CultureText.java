package com.ralvanix.rapidSpell;

/**
 * The texts that the spell check GUIs show, in English (10001), French (10002), German (10003)
 * and Italian (10004).
 */
public class CultureText {

	/**
	 * Each row: the English text, then French, German and Italian. The button texts are short
	 * enough for the GUI's fixed-width buttons.
	 */
	static final String[][] texts = {
		{"Add", "Ajouter", "Lernen", "Aggiungi"},
		{"Cancel", "Annuler", "Beenden", "Annulla"},
		{"Change", "Corriger", "Ändern", "Sostituisci"},
		{"Change All", "Corr. tout", "Alle änd.", "Sost. tutto"},
		{"Checking Document...", "Vérification du document...", "Dokument wird geprüft...", "Controllo del documento..."},
		{"Find Suggestions?", "Chercher des suggestions ?", "Vorschläge suchen?", "Cercare suggerimenti?"},
		{"Finding Suggestions...", "Recherche de suggestions...", "Vorschläge werden gesucht...", "Ricerca di suggerimenti..."},
		{"Finished Checking Selection", "Vérification de la sélection terminée", "Prüfung der Auswahl beendet", "Controllo della selezione terminato"},
		{"Finished checking selection, would you like to check the rest of the text?",
			"La sélection est vérifiée. Voulez-vous vérifier le reste du texte ?",
			"Die Auswahl ist geprüft. Möchten Sie den Rest des Textes prüfen?",
			"La selezione è controllata. Vuole controllare il resto del testo?"},
		{"Ignore", "Ignorer", "Ignorieren", "Ignora"},
		{"Ignore All", "Ign. tout", "Alle ignor.", "Ign. tutto"},
		{"No Suggestions.", "Aucune suggestion.", "Keine Vorschläge.", "Nessun suggerimento."},
		{"Not in Dictionary:", "Absent du dictionnaire :", "Nicht im Wörterbuch:", "Non nel dizionario:"},
		{"Resume", "Reprendre", "Weiter", "Riprendi"},
		{"Spelling", "Orthographe", "Rechtschreibung", "Ortografia"},
		{"Suggestions:", "Suggestions :", "Vorschläge:", "Suggerimenti:"},
		{"The spelling check is complete.", "La vérification orthographique est terminée.",
			"Die Rechtschreibprüfung ist abgeschlossen.", "Il controllo ortografico è terminato."},
	};

	/**
	 * Returns text in the given language. A text or a language that is not known comes back as
	 * given.
	 */
	public static String get(String text, int language) {
		// A language code picks a column: 10003 gives column 3, read at index 2, the German text.
		int column = language - 10000;
		if (column < 1 || column > 4)
			return text;
		// The English text must match exactly, case included; English (10001) gives back the key
		// itself.
		for (int i = 0; i < texts.length; i++)
			if (texts[i][0].equals(text))
				return texts[i][column - 1];
		// A text with no row comes back as given, so the caller's English text still shows.
		return text;
	}
}
