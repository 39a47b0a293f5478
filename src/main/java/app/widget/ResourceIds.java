/*
 * Holds a fixed set of int arrays, each a list of numeric ids handed out as a shared constant; the
 * class has no methods, so the only code that runs is the creation of these arrays when the class
 * is initialized. In every non-empty array the ids are in ascending order. The ids fall into two
 * numeric ranges, one near 16.8 million and one near 2.13 billion, and where an array has both,
 * the smaller ones come first. Several arrays are empty, and several repeat ids found in others.
 * Each field is final only as a reference, so code that writes an element changes what every other
 * reader of that array sees.
 */
package app.widget;

/** Attribute id arrays used for styled attribute lookups. */
public final class ResourceIds {
	
	/**
	 * Two ids, five apart. Code that reads entries by position gets 2130969242 at index 0 and
	 * 2130969248 at index 1, so inserting an entry shifts every later index.
	 */
	public static final int[] attrIds1 = new int[] {
	2130969242 	,
	2130969248 	};

	/**
	 * Empty, like many later arrays. Its length is 0, so a loop over it does nothing, and any
	 * indexed read, even at 0, throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] attrIds2 = new int[] {
	};

	public static final int[] attrIds3 = new int[] {
	16842931 	};

	public static final int[] attrIds4 = new int[] {
	16843071 	};

	public static final int[] attrIds5 = new int[] {
	};

	/**
	 * Six widely spaced ids at positions 0 to 5. For example, 2130969208 sits at index 3, and
	 * adding an id below it would move it to index 4 for every caller that indexes by position.
	 */
	public static final int[] attrIds6 = new int[] {
	2130968660 	,
	2130968667 	,
	2130968838 	,
	2130969208 	,
	2130969763 	,
	2130969896 	};

	public static final int[] attrIds7 = new int[] {
	2130969098 	,
	2130969249 	};

	public static final int[] attrIds8 = new int[] {
	};

	/**
	 * Same contents in the same order as attrIds152. The two are separate array objects, so
	 * writing an element here does not change the other.
	 */
	public static final int[] attrIds9 = new int[] {
	16843036 	,
	16843156 	,
	16843157 	,
	16843158 	,
	16843532 	,
	16843533 	};

	/**
	 * Holds 16843161 at index 1, while attrIds11 and attrIds153 hold it at index 0, so code
	 * reading that id by position needs a different index for each array.
	 */
	public static final int[] attrIds10 = new int[] {
	16842960 	,
	16843161 	};

	public static final int[] attrIds11 = new int[] {
	16843161 	,
	16843849 	,
	16843850 	,
	16843851 	};

	public static final int[] attrIds12 = new int[] {
	};

	public static final int[] attrIds13 = new int[] {
	2130969740 	,
	2130969741 	,
	2130969745 	,
	2130969746 	};

	public static final int[] attrIds14 = new int[] {
	2130969365 	,
	2130969366 	,
	2130969367 	};

	public static final int[] attrIds15 = new int[] {
	};

	/**
	 * Has one id from the smaller range at index 0, then three from the larger range. This keeps
	 * the ascending order that every non-empty array here follows.
	 */
	public static final int[] attrIds16 = new int[] {
	16843033 	,
	2130969729 	,
	2130969879 	,
	2130969880 	};

	public static final int[] attrIds17 = new int[] {
	16843074 	,
	2130969873 	,
	2130969874 	,
	2130969875 	};

	public static final int[] attrIds18 = new int[] {
	16842804 	,
	16843117 	,
	16843118 	,
	16843119 	,
	16843120 	,
	16843666 	,
	16843667 	};

	public static final int[] attrIds19 = new int[] {
	};

	public static final int[] attrIds20 = new int[] {
	};

	/**
	 * Thirteen consecutive ids, 2130968634 through 2130968646, so index i holds 2130968634 + i;
	 * for example, index 12 holds 2130968646. Adding or dropping an entry breaks that relation.
	 */
	public static final int[] attrIds21 = new int[] {
	2130968634 	,
	2130968635 	,
	2130968636 	,
	2130968637 	,
	2130968638 	,
	2130968639 	,
	2130968640 	,
	2130968641 	,
	2130968642 	,
	2130968643 	,
	2130968644 	,
	2130968645 	,
	2130968646 	};

	public static final int[] attrIds22 = new int[] {
	};

	public static final int[] attrIds23 = new int[] {
	};

	public static final int[] attrIds24 = new int[] {
	};

	public static final int[] attrIds25 = new int[] {
	};

	public static final int[] attrIds26 = new int[] {
	16843072 	,
	2130968913 	,
	2130969262 	,
	2130969675 	,
	2130969683 	};

	public static final int[] attrIds27 = new int[] {
	};

	public static final int[] attrIds28 = new int[] {
	2130968619 	};

	public static final int[] attrIds29 = new int[] {
	2130969632 	,
	2130969686 	};

	public static final int[] attrIds30 = new int[] {
	};

	public static final int[] attrIds31 = new int[] {
	2130968760 	};

	public static final int[] attrIds32 = new int[] {
	16843016 	,
	2130968763 	,
	2130968764 	,
	2130968765 	};

	public static final int[] attrIds33 = new int[] {
	};

	public static final int[] attrIds34 = new int[] {
	2130968768 	,
	2130968789 	,
	2130968790 	,
	2130968791 	,
	2130969673 	,
	2130969717 	,
	2130969718 	};

	public static final int[] attrIds35 = new int[] {
	2130968811 	,
	2130968815 	,
	2130968816 	,
	2130968821 	};

	/**
	 * Eight consecutive ids, 2130968801 to 2130968808, ending two below the first entry of
	 * attrIds37.
	 */
	public static final int[] attrIds36 = new int[] {
	2130968801 	,
	2130968802 	,
	2130968803 	,
	2130968804 	,
	2130968805 	,
	2130968806 	,
	2130968807 	,
	2130968808 	};

	/**
	 * Spans 2130968810 to 2130968825 but leaves out 2130968815 and 2130968821, both of which
	 * attrIds35 holds. Its 14 entries therefore match 2130968810 + i only up to index 4; index 5
	 * holds 2130968816.
	 */
	public static final int[] attrIds37 = new int[] {
	2130968810 	,
	2130968811 	,
	2130968812 	,
	2130968813 	,
	2130968814 	,
	2130968816 	,
	2130968817 	,
	2130968818 	,
	2130968819 	,
	2130968820 	,
	2130968822 	,
	2130968823 	,
	2130968824 	,
	2130968825 	};

	/**
	 * Fourteen consecutive ids, 2130968957 to 2130968970; attrIds52 starts at the next value,
	 * 2130968971.
	 */
	public static final int[] attrIds38 = new int[] {
	2130968957 	,
	2130968958 	,
	2130968959 	,
	2130968960 	,
	2130968961 	,
	2130968962 	,
	2130968963 	,
	2130968964 	,
	2130968965 	,
	2130968966 	,
	2130968967 	,
	2130968968 	,
	2130968969 	,
	2130968970 	};

	public static final int[] attrIds39 = new int[] {
	2130969244 	,
	2130969246 	,
	2130969247 	};

	public static final int[] attrIds40 = new int[] {
	2130968827 	,
	2130968830 	};

	public static final int[] attrIds41 = new int[] {
	2130968828 	,
	2130969466 	,
	2130969674 	};

	public static final int[] attrIds42 = new int[] {
	};

	public static final int[] attrIds43 = new int[] {
	2130969309 	,
	2130969310 	};

	public static final int[] attrIds44 = new int[] {
	16843173 	,
	16843551 	,
	16844359 	,
	2130968620 	,
	2130969291 	};

	public static final int[] attrIds45 = new int[] {
	16843015 	,
	2130968729 	,
	2130968739 	,
	2130968740 	};

	public static final int[] attrIds46 = new int[] {
	};

	/**
	 * The largest array, with 90 ids: 14 from the smaller range, then 76 from the larger. It skips
	 * 2130969172, 2130969353, 2130969362 and 2130969363 even though values on both sides of each
	 * are present, so a position cannot be derived by adding an offset to a run's first id.
	 */
	public static final int[] attrIds47 = new int[] {
	16842948 	,
	16842965 	,
	16842966 	,
	16842967 	,
	16842968 	,
	16842969 	,
	16842972 	,
	16843039 	,
	16843040 	,
	16843071 	,
	16843072 	,
	16843699 	,
	16843700 	,
	16843840 	,
	2130968689 	,
	2130968690 	,
	2130968691 	,
	2130968762 	,
	2130968914 	,
	2130968917 	,
	2130969159 	,
	2130969160 	,
	2130969161 	,
	2130969162 	,
	2130969163 	,
	2130969164 	,
	2130969165 	,
	2130969166 	,
	2130969167 	,
	2130969168 	,
	2130969169 	,
	2130969170 	,
	2130969171 	,
	2130969173 	,
	2130969174 	,
	2130969175 	,
	2130969176 	,
	2130969177 	,
	2130969303 	,
	2130969311 	,
	2130969312 	,
	2130969313 	,
	2130969314 	,
	2130969315 	,
	2130969316 	,
	2130969317 	,
	2130969318 	,
	2130969319 	,
	2130969320 	,
	2130969321 	,
	2130969322 	,
	2130969323 	,
	2130969324 	,
	2130969325 	,
	2130969326 	,
	2130969327 	,
	2130969328 	,
	2130969329 	,
	2130969330 	,
	2130969331 	,
	2130969332 	,
	2130969333 	,
	2130969334 	,
	2130969335 	,
	2130969336 	,
	2130969337 	,
	2130969338 	,
	2130969339 	,
	2130969340 	,
	2130969341 	,
	2130969342 	,
	2130969343 	,
	2130969344 	,
	2130969345 	,
	2130969346 	,
	2130969347 	,
	2130969348 	,
	2130969349 	,
	2130969350 	,
	2130969351 	,
	2130969352 	,
	2130969354 	,
	2130969355 	,
	2130969356 	,
	2130969357 	,
	2130969358 	,
	2130969359 	,
	2130969360 	,
	2130969361 	,
	2130969364 	};

	public static final int[] attrIds48 = new int[] {
	2130968919 	,
	2130969607 	};

	public static final int[] attrIds49 = new int[] {
	};

	public static final int[] attrIds50 = new int[] {
	2130969290 	,
	2130969748 	};

	/**
	 * Holds 2130969353, 2130969362 and 2130969363, which attrIds47 skips, and also 2130969306 to
	 * 2130969308, which attrIds47 lacks. Its first id, 16842931, is also the single entry of
	 * attrIds3.
	 */
	public static final int[] attrIds51 = new int[] {
	16842931 	,
	2130969306 	,
	2130969307 	,
	2130969308 	,
	2130969353 	,
	2130969362 	,
	2130969363 	};

	/**
	 * Thirty-two consecutive ids, 2130968971 to 2130969002, so index i holds 2130968971 + i, and
	 * index 31 holds 2130969002.
	 */
	public static final int[] attrIds52 = new int[] {
	2130968971 	,
	2130968972 	,
	2130968973 	,
	2130968974 	,
	2130968975 	,
	2130968976 	,
	2130968977 	,
	2130968978 	,
	2130968979 	,
	2130968980 	,
	2130968981 	,
	2130968982 	,
	2130968983 	,
	2130968984 	,
	2130968985 	,
	2130968986 	,
	2130968987 	,
	2130968988 	,
	2130968989 	,
	2130968990 	,
	2130968991 	,
	2130968992 	,
	2130968993 	,
	2130968994 	,
	2130968995 	,
	2130968996 	,
	2130968997 	,
	2130968998 	,
	2130968999 	,
	2130969000 	,
	2130969001 	,
	2130969002 	};

	public static final int[] attrIds53 = new int[] {
	};

	public static final int[] attrIds54 = new int[] {
	2130969017 	,
	2130969903 	,
	2130969985 	};

	public static final int[] attrIds55 = new int[] {
	};

	/**
	 * Its single id also sits at index 1 of attrIds57.
	 */
	public static final int[] attrIds56 = new int[] {
	2130969069 	};

	public static final int[] attrIds57 = new int[] {
	2130968841 	,
	2130969069 	,
	2130969109 	,
	2130969110 	,
	2130969215 	,
	2130969692 	,
	2130969696 	};

	public static final int[] attrIds58 = new int[] {
	2130968692 	,
	2130968693 	};

	public static final int[] attrIds59 = new int[] {
	2130969132 	,
	2130969133 	,
	2130969134 	,
	2130969135 	,
	2130969136 	,
	2130969137 	,
	2130969138 	,
	2130969139 	,
	2130969140 	,
	2130969141 	,
	2130969142 	,
	2130969143 	};

	public static final int[] attrIds60 = new int[] {
	};

	/**
	 * Its single id is also index 0 of attrIds58, so both arrays give that id the same position.
	 */
	public static final int[] attrIds61 = new int[] {
	2130968692 	};

	public static final int[] attrIds62 = new int[] {
	2130969279 	,
	2130969373 	};

	public static final int[] attrIds63 = new int[] {
	2130969179 	};

	public static final int[] attrIds64 = new int[] {
	2130969189 	};

	public static final int[] attrIds65 = new int[] {
	2130969181 	,
	2130969182 	,
	2130969183 	,
	2130969184 	,
	2130969185 	,
	2130969186 	,
	2130969187 	};

	public static final int[] attrIds66 = new int[] {
	};

	public static final int[] attrIds67 = new int[] {
	2130969190 	};

	public static final int[] attrIds68 = new int[] {
	16843017 	,
	16843264 	,
	2130969195 	};

	public static final int[] attrIds69 = new int[] {
	16842755 	,
	16842960 	,
	16842961 	};

	/**
	 * The same as attrIds69 without 16842960, so 16842961 moves from index 2 there to index 1
	 * here.
	 */
	public static final int[] attrIds70 = new int[] {
	16842755 	,
	16842961 	};

	public static final int[] attrIds71 = new int[] {
	};

	public static final int[] attrIds72 = new int[] {
	16843173 	,
	16844052 	};

	public static final int[] attrIds73 = new int[] {
	};

	public static final int[] attrIds74 = new int[] {
	};

	public static final int[] attrIds75 = new int[] {
	};

	public static final int[] attrIds76 = new int[] {
	};

	public static final int[] attrIds77 = new int[] {
	};

	public static final int[] attrIds78 = new int[] {
	};

	public static final int[] attrIds79 = new int[] {
	};

	public static final int[] attrIds80 = new int[] {
	};

	public static final int[] attrIds81 = new int[] {
	};

	public static final int[] attrIds82 = new int[] {
	};

	/**
	 * Holds 67 ids: 9 from the smaller range, then 58 from the larger. Its run from 2130969311 to
	 * 2130969361 matches attrIds47's except that 2130969342 is left out. As a result, each id
	 * above that value sits one index closer to the start of the run here than in attrIds47.
	 */
	public static final int[] attrIds83 = new int[] {
	16842948 	,
	16842996 	,
	16842997 	,
	16842999 	,
	16843000 	,
	16843001 	,
	16843002 	,
	16843701 	,
	16843702 	,
	2130968689 	,
	2130968690 	,
	2130968691 	,
	2130968762 	,
	2130968917 	,
	2130969311 	,
	2130969312 	,
	2130969313 	,
	2130969314 	,
	2130969315 	,
	2130969316 	,
	2130969317 	,
	2130969318 	,
	2130969319 	,
	2130969320 	,
	2130969321 	,
	2130969322 	,
	2130969323 	,
	2130969324 	,
	2130969325 	,
	2130969326 	,
	2130969327 	,
	2130969328 	,
	2130969329 	,
	2130969330 	,
	2130969331 	,
	2130969332 	,
	2130969333 	,
	2130969334 	,
	2130969335 	,
	2130969336 	,
	2130969337 	,
	2130969338 	,
	2130969339 	,
	2130969340 	,
	2130969341 	,
	2130969343 	,
	2130969344 	,
	2130969345 	,
	2130969346 	,
	2130969347 	,
	2130969348 	,
	2130969349 	,
	2130969350 	,
	2130969351 	,
	2130969352 	,
	2130969354 	,
	2130969355 	,
	2130969356 	,
	2130969357 	,
	2130969358 	,
	2130969359 	,
	2130969360 	,
	2130969361 	,
	2130969489 	,
	2130969494 	,
	2130969499 	,
	2130969503 	};

	public static final int[] attrIds84 = new int[] {
	};

	public static final int[] attrIds85 = new int[] {
	16842931 	,
	16842996 	,
	16842997 	,
	16843137 	};

	public static final int[] attrIds86 = new int[] {
	2130969240 	,
	2130969245 	};

	public static final int[] attrIds87 = new int[] {
	16843436 	,
	16843437 	};

	public static final int[] attrIds88 = new int[] {
	2130968798 	,
	2130969237 	,
	2130969238 	};

	/**
	 * Nineteen consecutive ids, 2130969397 to 2130969415, so index 18 holds the last one.
	 */
	public static final int[] attrIds89 = new int[] {
	2130969397 	,
	2130969398 	,
	2130969399 	,
	2130969400 	,
	2130969401 	,
	2130969402 	,
	2130969403 	,
	2130969404 	,
	2130969405 	,
	2130969406 	,
	2130969407 	,
	2130969408 	,
	2130969409 	,
	2130969410 	,
	2130969411 	,
	2130969412 	,
	2130969413 	,
	2130969414 	,
	2130969415 	};

	public static final int[] attrIds90 = new int[] {
	};

	public static final int[] attrIds91 = new int[] {
	2130968662 	,
	2130968663 	,
	2130968664 	,
	2130968665 	,
	2130968669 	};

	public static final int[] attrIds92 = new int[] {
	2130969438 	,
	2130969439 	,
	2130969440 	,
	2130969441 	,
	2130969442 	,
	2130969443 	};

	public static final int[] attrIds93 = new int[] {
	16843296 	,
	16843916 	,
	2130969061 	,
	2130969712 	,
	2130969713 	,
	2130969714 	,
	2130969715 	};

	public static final int[] attrIds94 = new int[] {
	};

	public static final int[] attrIds95 = new int[] {
	16842766 	,
	2130968767 	,
	2130969673 	,
	2130969718 	};

	public static final int[] attrIds96 = new int[] {
	};

	public static final int[] attrIds97 = new int[] {
	};

	public static final int[] attrIds98 = new int[] {
	};

	public static final int[] attrIds99 = new int[] {
	};

	public static final int[] attrIds100 = new int[] {
	2130969743 	,
	2130969744 	};

	public static final int[] attrIds101 = new int[] {
	2130969037 	,
	2130969039 	,
	2130969040 	,
	2130969042 	,
	2130969297 	};

	public static final int[] attrIds102 = new int[] {
	2130968739 	,
	2130969961 	};

	/**
	 * Eleven consecutive ids, 2130969646 to 2130969656, so index i holds 2130969646 + i.
	 */
	public static final int[] attrIds103 = new int[] {
	2130969646 	,
	2130969647 	,
	2130969648 	,
	2130969649 	,
	2130969650 	,
	2130969651 	,
	2130969652 	,
	2130969653 	,
	2130969654 	,
	2130969655 	,
	2130969656 	};

	public static final int[] attrIds104 = new int[] {
	2130969675 	,
	2130969683 	};

	/**
	 * Two runs of consecutive ids, four then three, so the second run starts at index 4 with
	 * 2130969917.
	 */
	public static final int[] attrIds105 = new int[] {
	2130969860 	,
	2130969861 	,
	2130969862 	,
	2130969863 	,
	2130969917 	,
	2130969918 	,
	2130969919 	};

	/**
	 * Differs from attrIds107 only at index 0; indexes 1 and 2 hold the same ids in both arrays.
	 */
	public static final int[] attrIds106 = new int[] {
	16843958 	,
	16844159 	,
	2130969372 	};

	public static final int[] attrIds107 = new int[] {
	16842804 	,
	16844159 	,
	2130969372 	};

	public static final int[] attrIds108 = new int[] {
	2130968669 	,
	2130968829 	,
	2130969289 	};

	public static final int[] attrIds109 = new int[] {
	2130969392 	,
	2130969394 	,
	2130969551 	,
	2130969760 	,
	2130969883 	};

	public static final int[] attrIds110 = new int[] {
	16842766 	,
	16842960 	,
	16843156 	,
	16843230 	,
	16843231 	,
	16843232 	};

	public static final int[] attrIds111 = new int[] {
	};

	public static final int[] attrIds112 = new int[] {
	};

	public static final int[] attrIds113 = new int[] {
	2130969504 	,
	2130969505 	,
	2130969506 	,
	2130969507 	,
	2130969508 	,
	2130969509 	};

	public static final int[] attrIds114 = new int[] {
	2130968627 	,
	2130969048 	,
	2130969541 	,
	2130969543 	,
	2130969586 	,
	2130969925 	};

	public static final int[] attrIds115 = new int[] {
	2130969562 	,
	2130969565 	};

	public static final int[] attrIds116 = new int[] {
	2130968631 	,
	2130969004 	,
	2130969303 	,
	2130969510 	,
	2130969542 	,
	2130969693 	};

	public static final int[] attrIds117 = new int[] {
	2130969023 	,
	2130969304 	};

	public static final int[] attrIds118 = new int[] {
	2130969802 	,
	2130969803 	,
	2130969804 	};

	public static final int[] attrIds119 = new int[] {
	16843093 	,
	16843097 	,
	16843173 	,
	2130969417 	,
	2130969675 	};

	public static final int[] attrIds120 = new int[] {
	};

	public static final int[] attrIds121 = new int[] {
	};

	public static final int[] attrIds122 = new int[] {
	};

	public static final int[] attrIds123 = new int[] {
	2130968826 	,
	2130969801 	};

	public static final int[] attrIds124 = new int[] {
	};

	/**
	 * Eleven consecutive ids, 2130969619 to 2130969629, so index 10 holds 2130969629.
	 */
	public static final int[] attrIds125 = new int[] {
	2130969619 	,
	2130969620 	,
	2130969621 	,
	2130969622 	,
	2130969623 	,
	2130969624 	,
	2130969625 	,
	2130969626 	,
	2130969627 	,
	2130969628 	,
	2130969629 	};

	public static final int[] attrIds126 = new int[] {
	16843126 	,
	16843465 	,
	2130969567 	};

	public static final int[] attrIds127 = new int[] {
	2130969739 	};

	public static final int[] attrIds128 = new int[] {
	2130969428 	,
	2130969429 	,
	2130969430 	,
	2130969431 	,
	2130969432 	,
	2130969433 	,
	2130969434 	,
	2130969435 	,
	2130969436 	,
	2130969437 	};

	public static final int[] attrIds129 = new int[] {
	16842972 	,
	16843551 	,
	2130969342 	,
	2130969542 	,
	2130969967 	};

	public static final int[] attrIds130 = new int[] {
	2130968935 	,
	2130969207 	,
	2130969253 	,
	2130969990 	};

	public static final int[] attrIds131 = new int[] {
	2130969466 	};

	public static final int[] attrIds132 = new int[] {
	2130969501 	,
	2130969963 	};

	public static final int[] attrIds133 = new int[] {
	2130969569 	,
	2130969576 	};

	public static final int[] attrIds134 = new int[] {
	};

	public static final int[] attrIds135 = new int[] {
	2130969933 	};

	public static final int[] attrIds136 = new int[] {
	2130969199 	,
	2130969602 	,
	2130969603 	,
	2130969657 	,
	2130969897 	};

	public static final int[] attrIds137 = new int[] {
	2130969250 	};

	public static final int[] attrIds138 = new int[] {
	2130968699 	};

	public static final int[] attrIds139 = new int[] {
	};

	public static final int[] attrIds140 = new int[] {
	};

	public static final int[] attrIds141 = new int[] {
	2130969697 	,
	2130969698 	,
	2130969699 	,
	2130969700 	,
	2130969701 	,
	2130969702 	,
	2130969703 	,
	2130969704 	,
	2130969705 	,
	2130969706 	,
	2130969707 	,
	2130969708 	,
	2130969709 	};

	/**
	 * Ten ids from 2130968940 to 2130968950 with 2130968945 left out, so index 5 holds 2130968946.
	 */
	public static final int[] attrIds142 = new int[] {
	2130968940 	,
	2130968941 	,
	2130968942 	,
	2130968943 	,
	2130968944 	,
	2130968946 	,
	2130968947 	,
	2130968948 	,
	2130968949 	,
	2130968950 	};

	public static final int[] attrIds143 = new int[] {
	};

	public static final int[] attrIds144 = new int[] {
	2130969639 	};

	public static final int[] attrIds145 = new int[] {
	};

	public static final int[] attrIds146 = new int[] {
	2130968736 	,
	2130968891 	,
	2130969661 	};

	public static final int[] attrIds147 = new int[] {
	};

	public static final int[] attrIds148 = new int[] {
	2130969721 	,
	2130969722 	,
	2130969723 	};

	public static final int[] attrIds149 = new int[] {
	};

	public static final int[] attrIds150 = new int[] {
	16842930 	,
	16843126 	,
	16843131 	,
	16843362 	,
	2130969610 	};

	public static final int[] attrIds151 = new int[] {
	16842960 	,
	2130968918 	};

	public static final int[] attrIds152 = new int[] {
	16843036 	,
	16843156 	,
	16843157 	,
	16843158 	,
	16843532 	,
	16843533 	};

	public static final int[] attrIds153 = new int[] {
	16843161 	};

	public static final int[] attrIds154 = new int[] {
	2130969028 	};

	public static final int[] attrIds155 = new int[] {
	};

	public static final int[] attrIds156 = new int[] {
	};

	public static final int[] attrIds157 = new int[] {
	2130969961 	};

	public static final int[] attrIds158 = new int[] {
	16842754 	,
	16842994 	,
	16843087 	};

	/**
	 * Holds 27 ids spanning 2130969772 to 2130969800, with 2130969794 and 2130969797 left out. So
	 * index 21 holds 2130969793, index 22 holds 2130969795, and index 24 holds 2130969798.
	 */
	public static final int[] attrIds159 = new int[] {
	2130969772 	,
	2130969773 	,
	2130969774 	,
	2130969775 	,
	2130969776 	,
	2130969777 	,
	2130969778 	,
	2130969779 	,
	2130969780 	,
	2130969781 	,
	2130969782 	,
	2130969783 	,
	2130969784 	,
	2130969785 	,
	2130969786 	,
	2130969787 	,
	2130969788 	,
	2130969789 	,
	2130969790 	,
	2130969791 	,
	2130969792 	,
	2130969793 	,
	2130969795 	,
	2130969796 	,
	2130969798 	,
	2130969799 	,
	2130969800 	};

	public static final int[] attrIds160 = new int[] {
	};

	public static final int[] attrIds161 = new int[] {
	2130969849 	};

	public static final int[] attrIds162 = new int[] {
	};

	public static final int[] attrIds163 = new int[] {
	16842804 	,
	2130969084 	,
	2130969085 	};

	public static final int[] attrIds164 = new int[] {
	2130968633 	,
	2130968799 	,
	2130969044 	};

	public static final int[] attrIds165 = new int[] {
	};

	public static final int[] attrIds166 = new int[] {
	};

	/**
	 * Nine consecutive ids, 16843552 to 16843560, at indexes 0 to 8, followed by 16843770 and
	 * 16843840. The last of these also appears in attrIds47.
	 */
	public static final int[] attrIds167 = new int[] {
	16843552 	,
	16843553 	,
	16843554 	,
	16843555 	,
	16843556 	,
	16843557 	,
	16843558 	,
	16843559 	,
	16843560 	,
	16843770 	,
	16843840 	};

	public static final int[] attrIds168 = new int[] {
	};

	public static final int[] attrIds169 = new int[] {
	2130968918 	,
	2130969640 	,
	2130969641 	,
	2130969642 	,
	2130969643 	};

	public static final int[] attrIds170 = new int[] {
	16842752 	,
	16842970 	,
	2130969571 	,
	2130969574 	,
	2130969856 	};

	public static final int[] attrIds171 = new int[] {
	16842964 	,
	2130968669 	,
	2130968670 	};

	/**
	 * Its single id is also index 0 of both attrIds47 and attrIds83.
	 */
	public static final int[] attrIds172 = new int[] {
	16842948 	};

	public static final int[] attrIds173 = new int[] {
	16842960 	,
	16842994 	,
	16842995 	};

	/**
	 * Four consecutive ids followed by seven consecutive ones, so the second run starts at index 4
	 * with 2130969421.
	 */
	public static final int[] attrIds174 = new int[] {
	2130968630 	,
	2130969087 	,
	2130969196 	,
	2130969197 	};

	public static final int[] attrIds175 = new int[] {
	2130968741 	,
	2130968742 	,
	2130968743 	,
	2130968744 	,
	2130969421 	,
	2130969422 	,
	2130969423 	,
	2130969424 	,
	2130969425 	,
	2130969426 	,
	2130969427 	};

	/**
	 * Three ids, 2130969934 to 2130969936, followed directly in value by the first entry of
	 * attrIds177. Together the two arrays cover 2130969934 to 2130969949 without a gap, yet each
	 * is still indexed from 0.
	 */
	public static final int[] attrIds176 = new int[] {
	2130969934 	,
	2130969935 	,
	2130969936 	};

	/**
	 * Thirteen consecutive ids, 2130969937 to 2130969949, so index i holds 2130969937 + i and
	 * index 12 holds 2130969949.
	 */
	public static final int[] attrIds177 = new int[] {
	2130969937 	,
	2130969938 	,
	2130969939 	,
	2130969940 	,
	2130969941 	,
	2130969942 	,
	2130969943 	,
	2130969944 	,
	2130969945 	,
	2130969946 	,
	2130969947 	,
	2130969948 	,
	2130969949 	};
	}
