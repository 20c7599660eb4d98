/*
 * Holds a static table of languages keyed by locale id and answers lookups against it. Each row
 * gives a resource-bundle name, a text direction flag, a speech-synthesis language, a reserved
 * column and tab-separated font candidates. Every lookup scans LANGLIST from the top and takes the
 * first row whose id or name matches exactly, returning "" or -1 when none does. get_fontname also
 * asks the local graphics environment which font families are installed and caches its choice in
 * fontname. That array is indexed like LANGLIST, and so is the public name array, which callers
 * fill with display names.
 */
import java.awt.GraphicsEnvironment;

public class Cmlang {
	/**
	 * Column indices into each LANGLIST row; index 4 is the reserved column and no method here
	 * reads it.
	 */
	public static final int LOCALE_ID = 0; // Locale
	public static final int BASENAME = 1; // ResourceBundle名 (JAVAがサポートしている locale以外)
	/**
	 * id_to_dir parses this column with Integer.valueOf, so every row must hold a decimal integer
	 * string here.
	 */
	public static final int DIRECTION = 2; // 0=LTR, 1=RTL
	/**
	 * An empty value in this column makes id_to_sfid return the id itself.
	 */
	public static final int SFLANG = 3; // 音声合成のlang
	/**
	 * Font candidates are separated by tab characters and listed in order of preference, best
	 * first.
	 */
	public static final int FONTLIST = 5;

	// locale名,ResourceBundle名,表示方向,音声合成の言語,(予備),フォント候補(タブ区切り)
	public static final String[][] LANGLIST = {
		{"my_OL", "Burmese (old code)", "0", "en", "", "WinResearcher\tWin_Researcher\tWin Innwa\tWin Pansodan"},
		{"aa", "Afar", "0", "", "", ""},
		{"ab", "Abkhazian", "0", "", "", ""},
		{"ae", "Avestan", "0", "", "", ""},
		{"af", "Afrikaans", "0", "", "", ""},
		{"ak", "Akan", "0", "", "", ""},
		{"am", "Amharic", "0", "", "", ""},
		{"an", "Aragonese", "0", "", "", ""},
		{"ar", "Arabic", "1", "", "", ""},
		{"as", "Assamese", "0", "", "", ""},
		{"av", "Avaric", "0", "", "", ""},
		{"ay", "Aymara", "0", "", "", ""},
		{"az", "Azerbaijani", "0", "", "", ""},
		{"ba", "Bashkir", "0", "", "", ""},
		{"be", "Belarusian", "0", "", "", ""},
		{"bg", "Bulgarian", "0", "", "", ""},
		{"bh", "Bihari languages", "0", "", "", ""},
		{"bi", "Bislama", "0", "", "", ""},
		{"bm", "Bambara", "0", "", "", ""},
		{"bn", "Bengali", "0", "", "", ""},
		{"bo", "Tibetan", "0", "", "", ""},
		{"br", "Breton", "0", "", "", ""},
		{"bs", "Bosnian", "0", "", "", ""},
		{"ca", "Catalan", "0", "", "", ""},
		{"ce", "Chechen", "0", "", "", ""},
		{"ch", "Chamorro", "0", "", "", ""},
		{"co", "Corsican", "0", "", "", ""},
		{"cr", "Cree", "0", "", "", ""},
		{"cs", "Czech", "0", "", "", ""},
		{"cu", "Church Slavic", "0", "", "", ""},
		{"cv", "Chuvash", "0", "", "", ""},
		{"cy", "Welsh", "0", "", "", ""},
		{"da", "Danish", "0", "", "", ""},
		{"de", "German", "0", "", "", ""},
		{"dv", "Divehi", "0", "", "", ""},
		{"dz", "Dzongkha", "0", "", "", ""},
		{"ee", "Ewe", "0", "", "", ""},
		{"el", "Greek, Modern (1453-)", "0", "", "", ""},
		{"en", "English", "0", "", "", ""},
		{"eo", "Esperanto", "0", "", "",""},
		{"es", "Spanish", "0", "", "","",},
		{"et", "Estonian", "0", "", "", ""},
		{"eu", "Basque", "0", "", "", ""},
		{"fa", "Persian", "1", "", "", ""},
		{"ff", "Fulah", "0", "", "", ""},
		{"fi", "Finnish", "0", "", "", ""},
		{"fj", "Fijian", "0", "", "", ""},
		{"fo", "Faroese", "0", "", "", ""},
		{"fr", "French", "0", "", "", ""},
		{"fy", "Western Frisian", "0", "", "", ""},
		{"ga", "Irish", "0", "", "", ""},
		{"gd", "Gaelic", "0", "", "", ""},
		{"gl", "Galician", "0", "", "", ""},
		{"gn", "Guarani", "0", "", "", ""},
		{"gu", "Gujarati", "0", "", "", ""},
		{"gv", "Manx", "0", "", "", ""},
		{"ha", "Hausa", "0", "", "", ""},
		{"he", "Hebrew", "1", "", "", ""},
		{"hi", "Hindi", "0", "", "", ""},
		{"ho", "Hiri Motu", "0", "", "", ""},
		{"hr", "Croatian", "0", "", "", ""},
		{"ht", "Haitian", "0", "", "", ""},
		{"hu", "Hungarian", "0", "", "", ""},
		{"hy", "Armenian", "0", "", "", ""},
		{"hz", "Herero", "0", "", "", ""},
		{"ia", "Interlingua", "0", "", "", ""},
		{"id", "Indonesian", "0", "", "", ""},
		{"ie", "Interlingue", "0", "", "", ""},
		{"ig", "Igbo", "0", "", "", ""},
		{"ii", "Sichuan Yi", "0", "", "", ""},
		{"ik", "Inupiaq", "0", "", "", ""},
		{"io", "Ido", "0", "", "", ""},
		{"is", "Icelandic", "0", "", "", ""},
		{"it", "Italian", "0", "", "", ""},
		{"iu", "Inuktitut", "0", "", "", ""},
		{"ja", "Japanese", "0", "", "", ""},
		{"jv", "Javanese", "0", "", "", ""},
		{"ka", "Georgian", "0", "", "", ""},
		{"kg", "Kongo", "0", "", "", ""},
		{"ki", "Kikuyu", "0", "", "", ""},
		{"kj", "Kuanyama", "0", "", "", ""},
		{"kk", "Kazakh", "0", "", "", ""},
		{"kl", "Kalaallisut", "0", "", "", ""},
		{"km", "Central Khmer", "0", "", "", ""},
		{"kn", "Kannada", "0", "", "", ""},
		{"ko", "Korean", "0", "", "", ""},
		{"kr", "Kanuri", "0", "", "", ""},
		{"ks", "Kashmiri", "0", "", "", ""},
		{"ku", "Kurdish", "0", "", "", ""},
		{"kv", "Komi", "0", "", "", ""},
		{"kw", "Cornish", "0", "", "", ""},
		{"ky", "Kirghiz", "0", "", "", ""},
		{"la", "Latin", "0", "", "", ""},
		{"lb", "Luxembourgish", "0", "", "", ""},
		{"lg", "Ganda", "0", "", "", ""},
		{"li", "Limburgan", "0", "", "", ""},
		{"ln", "Lingala", "0", "", "", ""},
		{"lo", "Lao", "0", "", "", ""},
		{"lt", "Lithuanian", "0", "", "", ""},
		{"lu", "Luba-Katanga", "0", "", "", ""},
		{"lv", "Latvian", "0", "", "", ""},
		{"mg", "Malagasy", "0", "", "", ""},
		{"mh", "Marshallese", "0", "", "", ""},
		{"mi", "Maori", "0", "", "", ""},
		{"mk", "Macedonian", "0", "", "", ""},
		{"ml", "Malayalam", "0", "", "", ""},
		{"mn", "Mongolian", "0", "", "", ""},
		{"mr", "Marathi", "0", "", "", ""},
		{"ms", "Malay", "0", "", "", ""},
		{"mt", "Maltese", "0", "", "", ""},
		{"my", "Burmese", "0", "", "", "Padauk" },
		{"na", "Nauru", "0", "", "", ""},
		{"nb", "Bokmal, Norwegian", "0", "", "", ""},
		{"nd", "Ndebele, North", "0", "", "", ""},
		{"ne", "Nepali", "0", "", "", ""},
		{"ng", "Ndonga", "0", "", "", ""},
		{"nl", "Dutch", "0", "", "", ""},
		{"nn", "Norwegian Nynorsk", "0", "", "", ""},
		{"no", "Norwegian", "0", "", "", ""},
		{"nr", "Ndebele, South", "0", "", "", ""},
		{"nv", "Navajo", "0", "", "", ""},
		{"ny", "Chichewa", "0", "", "", ""},
		{"oc", "Occitan (post 1500)", "0", "", "", ""},
		{"oj", "Ojibwa", "0", "", "", ""},
		{"om", "Oromo", "0", "", "", ""},
		{"or", "Oriya", "0", "", "", ""},
		{"os", "Ossetian", "0", "", "", ""},
		{"pa", "Panjabi", "0", "", "", ""},
		{"pi", "Pali", "0", "", "", ""},
		{"pl", "Polish", "0", "", "", ""},
		{"ps", "Pushto", "0", "", "", ""},
		{"pt", "Portuguese", "0", "", "", ""},
		{"qu", "Quechua", "0", "", "", ""},
		{"rm", "Romansh", "0", "", "", ""},
		{"rn", "Rundi", "0", "", "", ""},
		{"ro", "Romanian", "0", "", "", ""},
		{"ru", "Russian", "0", "", "", ""},
		{"rw", "Kinyarwanda", "0", "", "", ""},
		{"sa", "Sanskrit", "0", "", "", ""},
		{"sc", "Sardinian", "0", "", "", ""},
		{"sd", "Sindhi", "0", "", "", ""},
		{"se", "Northern Sami", "0", "", "", ""},
		{"sg", "Sango", "0", "", "", ""},
		{"si", "Sinhala", "0", "", "", ""},
		{"sk", "Slovak", "0", "", "", ""},
		{"sl", "Slovenian", "0", "", "", ""},
		{"sm", "Samoan", "0", "", "", ""},
		{"sn", "Shona", "0", "", "", ""},
		{"so", "Somali", "0", "", "", ""},
		{"sq", "Albanian", "0", "", "", ""},
		{"sr", "Serbian", "0", "", "", ""},
		{"ss", "Swati", "0", "", "", ""},
		{"st", "Sotho, Southern", "0", "", "", ""},
		{"su", "Sundanese", "0", "", "", ""},
		{"sv", "Swedish", "0", "", "", ""},
		{"sw", "Swahili", "0", "", "", ""},
		{"ta", "Tamil", "0", "", "", ""},
		{"te", "Telugu", "0", "", "", ""},
		{"tg", "Tajik", "0", "", "", ""},
		{"th", "Thai", "0", "", "", ""},
		{"ti", "Tigrinya", "0", "", "", ""},
		{"tk", "Turkmen", "0", "", "", ""},
		{"tl", "Tagalog", "0", "", "", ""},
		{"tn", "Tswana", "0", "", "", ""},
		{"to", "Tonga (Tonga Islands)", "0", "", "", ""},
		{"tr", "Turkish", "0", "", "", ""},
		{"ts", "Tsonga", "0", "", "", ""},
		{"tt", "Tatar", "0", "", "", ""},
		{"tw", "Twi", "0", "", "", ""},
		{"ty", "Tahitian", "0", "", "", ""},
		{"ug", "Uighur", "0", "", "", ""},
		{"uk", "Ukrainian", "0", "", "", ""},
		{"ur", "Urdu", "1", "", "", ""},
		{"uz", "Uzbek", "0", "", "", ""},
		{"ve", "Venda", "0", "", "", ""},
		{"vi", "Vietnamese", "0", "", "", ""},
		{"vo", "Volapuk", "0", "", "", ""},
		{"wa", "Walloon", "0", "", "", ""},
		{"wo", "Wolof", "0", "", "", ""},
		{"xh", "Xhosa", "0", "", "", ""},
		{"yi", "Yiddish", "0", "", "", ""},
		{"yo", "Yoruba", "0", "", "", ""},
		{"za", "Zhuang", "0", "", "", ""},
		{"zh", "Chinese", "0", "", "", ""},
		{"zu", "Zulu", "0", "", "", ""},
	};

	/*
	 * 表示名とフォント名のキャッシュ (LANGLIST と同じ並び)
	 */
	public static String[] name = new String[LANGLIST.length];
	/**
	 * Filled lazily by get_fontname; a null entry means no font has been chosen yet for that row.
	 * Empty results are never stored, so a language with no installed candidate is scanned again
	 * on every call.
	 */
	private static String[] fontname = new String[LANGLIST.length];

	/**
	 * 表示のフォントを取得する
	 */
	public static String get_fontname(String id) {
		int srnum, max, min, i, j ;

		// 10000 is a sentinel meaning no candidate matched, which assumes a candidate list shorter
		// than that.
		min = 10000 ;
		max = LANGLIST.length ;

		// Same linear search as id_to_srnum; if no row matches, srnum ends equal to max.
		for(srnum = 0; srnum < max; srnum++){
			if(LANGLIST[srnum][LOCALE_ID].equals(id)){
				break ;
			}
		}
		if(srnum >= max){
			return "" ; // idがない
		}
		// Cache hit: the candidate scan below already ran for this row and found a font.
		if(fontname[srnum] != null)
			return fontname[srnum] ; // FONTLISTを調べているのでキャッシュを使う

		// A language without font candidates yields "" and nothing is cached.
		if(LANGLIST[srnum][FONTLIST].equals("")){
			return "" ; // idに対するフォント指定がない
		}
		String[] list = LANGLIST[srnum][FONTLIST].split("\\t") ;
		int lmax = list.length ;

		// Lists the font family names installed on this machine, so the result depends on the
		// host.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String fonts[] = ge.getAvailableFontFamilyNames();
		max = fonts.length ;

		// 検索　最小値を検索 - 重要でなければfontlistの順でも良い。
		for(i = 0; i < max; i++){
			for(j = 0; j < lmax; j++){
				if(fonts[i].equals(list[j])){
					if(j == 0){
						fontname[srnum] = list[0];
						return list[0] ; // 最優先
					}
					if(min > j){ // 最小の値を取る
						min = j ;
					}
				}
			}
		}
		// No candidate is installed; this empty result is not cached.
		if(min == 10000){
			return "" ; // 見つからない
		}
		fontname[srnum] = list[min];
		return list[min] ;
	}

	/*
	 * id に対して LANGLIST の番号をかえす。なければ -1
	 */
	protected static int id_to_srnum(String id){
		// Returns the index of the first row whose id equals the argument exactly and
		// case-sensitively. A null id matches nothing, since String.equals(null) is false, and
		// yields -1. Example: "ar" gives 8.
		int i, max ;
		max = LANGLIST.length ;

		for(i = 0; i < max; i++){
			if(LANGLIST[i][LOCALE_ID].equals(id)){
				return i ;
			}
		}
		return -1 ;
	}


	/*
	 * idからdirを調べる. 0=LTR, 1=RTL, 登録なしは -1
	 */
	public static int id_to_dir(String id) {
		int	srnum ;

		// Example: "ar" finds row 8, whose direction "1" becomes 1; "ja" gives 0 and an
		// unregistered id gives -1.
		srnum = id_to_srnum(id) ;
		if(srnum == -1){
			return -1;
		}
		return Integer.valueOf(LANGLIST[srnum][DIRECTION]);
	}


	/*
	 * name からロケールIDを調べる
	 */
	public static String name_to_id(String nme) {
		int i, max ;
		max = LANGLIST.length ;

		// Matches either the cached display name or the BASENAME column, and the first matching
		// row wins. Every name entry scanned before a match must already be filled, because
		// name[i] is dereferenced; "" comes back when nothing matches.
		for(i = 0; i < max; i++){
			if(name[i].equals(nme) || LANGLIST[i][BASENAME].equals(nme)){
				return LANGLIST[i][LOCALE_ID];
			}
		}
		return "" ;
	}

	/*
	 * id から表示名を調べる
	 */
	public static String id_to_name(String id){
		int	srnum ;

		// 登録なし
		srnum = id_to_srnum(id) ;
		if(srnum == -1){
			return "" ;
		}
		// May be null if the name array has not been filled for this row.
		return name[srnum];
	}

	/*
	 * id から BASENAME を調べる
	 */
	public static String id_to_bname(String id){
		int	srnum ;

		// 登録なし
		srnum = id_to_srnum(id) ;
		if(srnum == -1){
			return "" ;
		}
		// Example: "ar" returns "Arabic".
		return LANGLIST[srnum][BASENAME];
	}

	/*
	 * id からSpeech Factoryの正式名を調べる。通常はidをそのまま返す
	 */
	public static String id_to_sfid(String id){
		int	srnum ;

		// 登録なし
		srnum = id_to_srnum(id) ;
		if(srnum == -1){
			return "" ;
		}
		// Falls back to the id itself when the speech column is empty: "my_OL" maps to "en", while
		// "ja" maps to "ja". An unregistered id has already returned "" above.
		if(LANGLIST[srnum][SFLANG].equals("")){
			return id;
		}
		return LANGLIST[srnum][SFLANG];
	}

}
