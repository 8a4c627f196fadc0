/*
 * Exposes integer constants and two-element int arrays, all computed at class load from one
 * private table. Static blocks run in source order: the first fills the table through initValues
 * and copies entries into the scalar constants, and the next ones build pairs of arrays from it.
 * Then pairTable, whose initializer comes last, gathers the pair arrays into one table.
 */
package quest.restlessghost;

public class LookupTables
{
	// Backing values for the constants below, filled in by initValues() at class load
	private static int[] lookupValues;

	/**
	 * Each constant is a copy of one lookupValues entry, assigned in the static block below.
	 * Because none is a compile-time constant, reading one from another class triggers
	 * initialization of this class.
	 */
	public static final int valueSixtyEight;
	public static final int valueSeven;
	public static final int valueThirteen;
	public static final int valueSixHundredSeventyNine;
	public static final int valueNine;
	public static final int valueTwelve;
	public static final int valueFiveHundredFiftyEight;
	public static final int valueNinetyNine;
	public static final int valueSixtyFive;
	public static final int valueNineteen;
	public static final int valueEighteen;
	public static final int secondValueNine;
	public static final int valueSixtySix;

	static {
		// Must come first, because every assignment after it reads the table that initValues
		// fills.
		initValues();
		valueSixtyEight = lookupValues[0];
		valueSeven = lookupValues[1];
		valueThirteen = lookupValues[2];
		valueSixHundredSeventyNine = lookupValues[3];
		valueNine = lookupValues[4];
		valueTwelve = lookupValues[5];
		valueFiveHundredFiftyEight = lookupValues[6];
		valueNinetyNine = lookupValues[7];
		valueSixtyFive = lookupValues[8];
		valueNineteen = lookupValues[9];
		valueEighteen = lookupValues[10];
		// Reads the same slot as valueNine, so the two always hold equal values.
		secondValueNine = lookupValues[4];
		valueSixtySix = lookupValues[11];
	}

	public static final int[] pairTwelveThirteen;

	public static final int[] pairSixteenSeventeen;

	static {
		// Every pair block follows one pattern: allocate lookupValues[12] ints, then write two
		// table entries at slots lookupValues[13] and lookupValues[14]. This first array takes the
		// same entries as valueTwelve and valueThirteen.
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[5];
		first[lookupValues[14]] = lookupValues[2];
		pairTwelveThirteen = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[15];
		second[lookupValues[14]] = lookupValues[16];
		pairSixteenSeventeen = second;
	}

	public static final int[] pairTwentyTwentyOne;

	static {
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[17];
		first[lookupValues[14]] = lookupValues[18];
		pairTwentyTwentyOne = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[19];
		second[lookupValues[14]] = lookupValues[20];
		// A static block may assign a blank final that is declared later in the file. Java only
		// forbids reading it by simple name before its declaration, so this assignment compiles.
		pairTwentyFourTwentyFive = second;
	}

	public static final int[] pairTwentyFourTwentyFive;

	static {
		// Assigns pairTwentyEightTwentyNine and pairThirtyTwoThirtyThree from entries 21 to 24,
		// ahead of their declarations.
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[21];
		first[lookupValues[14]] = lookupValues[22];
		pairTwentyEightTwentyNine = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[23];
		second[lookupValues[14]] = lookupValues[24];
		pairThirtyTwoThirtyThree = second;
	}

	public static final int[] pairTwentyEightTwentyNine;

	public static final int[] pairThirtyTwoThirtyThree;

	static {
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[25];
		first[lookupValues[14]] = lookupValues[26];
		pairThirtySixThirtySeven = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[27];
		second[lookupValues[14]] = lookupValues[28];
		pairFortyThreeFortyFour = second;
	}

	public static final int[] pairThirtySixThirtySeven;

	public static final int[] pairFortyThreeFortyFour;

	static {
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[29];
		first[lookupValues[14]] = lookupValues[30];
		pairFortySevenFortyEight = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[31];
		second[lookupValues[14]] = lookupValues[32];
		pairFiftyOneFiftyTwo = second;
	}

	public static final int[] pairFortySevenFortyEight;

	public static final int[] pairFiftyOneFiftyTwo;

	static {
		int[] first = new int[lookupValues[12]];
		first[lookupValues[13]] = lookupValues[33];
		first[lookupValues[14]] = lookupValues[34];
		pairFiftyFiveFiftySix = first;
		int[] second = new int[lookupValues[12]];
		second[lookupValues[13]] = lookupValues[35];
		second[lookupValues[14]] = lookupValues[36];
		pairFiftyNineSixty = second;
	}

	public static final int[] pairFiftyFiveFiftySix;

	public static final int[] pairFiftyNineSixty;

	/**
	 * Called once, from the first static block. Entries 0 to 11 feed the scalar constants, entries
	 * 12 to 14 give the pair length and slot indices, and entries 15 to 36 fill the pair arrays.
	 */
	private static void initValues() {
		// Every entry comes from an expression of literals, character codes, String.length and
		// String.hashCode, all of which the Java platform specifies, so the table holds the same
		// values on every run.
		lookupValues = new int[44];
		lookupValues[0] = 0x4d ^ 0x34 ^ (0x70 ^ 0x4d);
		lookupValues[1] = 0x3f ^ 0x2c ^ (0x69 ^ 0x7d);
		lookupValues[2] = "O".hashCode() ^ 'B';
		lookupValues[3] = -(~0x1866 & 0x3d7f) & (~0x800 & 0x2fbf);
		lookupValues[4] = 161 ^ 168;
		lookupValues[5] = 0xe9 ^ 0x9e ^ (0x4a ^ 0x31);
		lookupValues[6] = -(~0x2a6 & 0x6bb7) & (~0x1401 & 0x7f3f);
		lookupValues[7] = 114 + 176 - 161 + 115 ^ 26 + 15 - 34 + 144;
		lookupValues[8] = '?' ^ 'V' ^ ("¹".hashCode() ^ '\u0091');
		lookupValues[9] = 86 + 131 - 152 + 104 ^ 2 + 147 - 0 + 37;
		lookupValues[10] = "Q".hashCode() ^ 'C';
		lookupValues[11] = 117 + 172 - 187 + 132 ^ 159 + 92 - 132 + 49;
		lookupValues[12] = "  ".length();
		lookupValues[13] = (0x87 ^ 0xc7 ^ (0x2a ^ 0x66)) & (5 ^ 'M' ^ ("z".hashCode() ^ '>') ^ -" ".length());
		lookupValues[14] = " ".length();
		lookupValues[15] = 'X' ^ 'H';
		lookupValues[16] = "<".hashCode() ^ 'g' ^ ("ó".hashCode() ^ '¹');
		lookupValues[17] = "Ñ".hashCode() ^ '¶' ^ ("o".hashCode() ^ "\u001c".hashCode());
		lookupValues[18] = 68 + 155 - 139 + 74 ^ 133 + 32 - 70 + 44;
		lookupValues[19] = "µ".hashCode() ^ '\u00ad';
		lookupValues[20] = "ã".hashCode() ^ '©' ^ ("\u0093".hashCode() ^ "À".hashCode());
		lookupValues[21] = "L".hashCode() ^ 'P';
		lookupValues[22] = "\r".hashCode() ^ '6' ^ ("X".hashCode() ^ "~".hashCode());
		lookupValues[23] = "\u009b".hashCode() ^ '»';
		lookupValues[24] = 90 + 30 - 17 + 49 ^ 57 + 134 - 35 + 29;
		lookupValues[25] = 0xbe ^ 0xab ^ (0x64 ^ 0x55);
		lookupValues[26] = "s".hashCode() ^ 'V';
		lookupValues[27] = "\u00a0".hashCode() ^ '\u008b';
		lookupValues[28] = "\u0083".hashCode() ^ '¯';
		lookupValues[29] = "0".hashCode() ^ "\u001f".hashCode();
		lookupValues[30] = 1 ^ 0x32 ^ "   ".length();
		lookupValues[31] = "}".hashCode() ^ 'N';
		lookupValues[32] = 4 + 48 - -77 + 0 ^ 111 + 73 - 11 + 8;
		lookupValues[33] = "+".hashCode() ^ '\u001c';
		lookupValues[34] = 52 + 128 - 67 + 20 ^ 37 + 32 - -119 + 1;
		lookupValues[35] = "\u008f".hashCode() ^ '´';
		lookupValues[36] = "i".hashCode() ^ 'U';
		lookupValues[37] = "   ".length();
		lookupValues[38] = "D".hashCode() ^ '@';
		lookupValues[39] = "\u009f".hashCode() ^ '\u009a';
		lookupValues[40] = "Ö".hashCode() ^ '¨' ^ ("".hashCode() ^ 'x');
		lookupValues[41] = (0x7e ^ 0x71) & ~(0x19 ^ 0x16) ^ ("½".hashCode() ^ '\u00b5');
		lookupValues[42] = "\u001b".hashCode() ^ '\u0011';
		lookupValues[43] = "&".hashCode() ^ '-';
	}

	/**
	 * Declared after every static block so that its initializer sees all twelve pair arrays
	 * already assigned; placed above those blocks it would hold nulls. It stores references, so it
	 * shares the pair arrays rather than copying them.
	 */
	public static final int[][] pairTable = {pairTwelveThirteen, pairSixteenSeventeen, pairTwentyTwentyOne, pairTwentyFourTwentyFive, pairTwentyEightTwentyNine, pairThirtyTwoThirtyThree, pairThirtySixThirtySeven, pairFortyThreeFortyFour, pairFortySevenFortyEight, pairFiftyOneFiftyTwo, pairFiftyFiveFiftySix, pairFiftyNineSixty};
}
