/*
 * Holds the attribute-id arrays for the module's styleable views, themes and drawables, one public
 * static final int array per name. Every field except ActionMenuView is a blank final that the
 * static initializer assigns exactly once, so all arrays are filled before any code can read the
 * class. Each array lists the ids of one attribute set, and code that reads styled attributes
 * looks up a value by its position in the matching array. Several arrays share ids, and a shared
 * id can sit at a different position in each.
 */
package com.hm.iou.loginmodule;

/**
 * Declared final with only a private constructor, so it serves purely as a namespace of static
 * arrays and cannot be subclassed or instantiated from outside.
 */
public final class R$styleable {
    /**
     * Blank final field: Java requires the static block to assign it exactly once, and here that
     * happens through the local array built at the top of the initializer.
     */
    public static final int[] ActionBar;
    public static final int[] ActionBarLayout;
    public static final int[] ActionMenuItemView;
    /**
     * The only field given an inline initializer, which is why the static block never assigns it
     * (a second assignment to a final would not compile). Being zero-length, it has no valid
     * index, so any positional lookup against it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] ActionMenuView = new int[0];
    public static final int[] ActionMode;
    public static final int[] ActivityChooserView;
    public static final int[] AlertDialog;
    public static final int[] AnimatedStateListDrawableCompat;
    public static final int[] AnimatedStateListDrawableItem;
    public static final int[] AnimatedStateListDrawableTransition;
    public static final int[] AppBarLayout;
    public static final int[] AppBarLayoutStates;
    public static final int[] AppBarLayout_Layout;
    public static final int[] AppCompatImageView;
    public static final int[] AppCompatSeekBar;
    public static final int[] AppCompatTextHelper;
    public static final int[] AppCompatTextView;
    /**
     * The widest attribute set in the class; its literal in the static block runs to well over a
     * hundred ids, so positions in it are easiest to find by searching for the id rather than
     * counting.
     */
    public static final int[] AppCompatTheme;
    public static final int[] BallPulseFooter;
    public static final int[] Banner;
    public static final int[] BezierRadarHeader;
    public static final int[] BottomAppBar;
    public static final int[] BottomNavigationView;
    public static final int[] BottomSheetBehavior_Layout;
    public static final int[] BottomTabBar;
    public static final int[] ButtonBarLayout;
    public static final int[] CardView;
    public static final int[] Chip;
    public static final int[] ChipGroup;
    public static final int[] CircleImageView;
    public static final int[] ClassicsFooter;
    public static final int[] ClassicsHeader;
    public static final int[] CollapsingToolbarLayout;
    public static final int[] CollapsingToolbarLayout_Layout;
    public static final int[] ColorStateListItem;
    public static final int[] CompoundButton;
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int[] DesignTheme;
    public static final int[] DrawerArrowToggle;
    public static final int[] DynamicPagerIndicator;
    public static final int[] FloatingActionButton;
    public static final int[] FloatingActionButton_Behavior_Layout;
    public static final int[] FlowLayout;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] ForegroundLinearLayout;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] HMCircleIndicator;
    public static final int[] HmBottomBar;
    public static final int[] HmBottomTabView;
    public static final int[] HmDotTextView;
    public static final int[] HmShapedImageView;
    public static final int[] HmSmoothCheckBox;
    public static final int[] HmTopBar;
    public static final int[] HmWheelView;
    public static final int[] LinearLayoutCompat;
    public static final int[] LinearLayoutCompat_Layout;
    public static final int[] ListPopupWindow;
    public static final int[] MaterialButton;
    public static final int[] MaterialCardView;
    public static final int[] MaterialComponentsTheme;
    public static final int[] MaxHeightRecyclerView;
    public static final int[] MenuGroup;
    public static final int[] MenuItem;
    public static final int[] MenuView;
    public static final int[] NavigationView;
    public static final int[] PopupWindow;
    public static final int[] PopupWindowBackgroundState;
    public static final int[] RecycleListView;
    public static final int[] RecyclerView;
    public static final int[] ScrimInsetsFrameLayout;
    public static final int[] ScrollingViewBehavior_Layout;
    public static final int[] SearchView;
    public static final int[] ShowHidePasswordEditText;
    public static final int[] SideMenuLayout;
    public static final int[] SmartRefreshLayout;
    public static final int[] SmartRefreshLayout_Layout;
    public static final int[] Snackbar;
    public static final int[] SnackbarLayout;
    public static final int[] Spinner;
    public static final int[] StateListDrawable;
    public static final int[] StateListDrawableItem;
    public static final int[] SwitchCompat;
    public static final int[] TabItem;
    public static final int[] TabLayout;
    public static final int[] TextAppearance;
    public static final int[] TextInputLayout;
    public static final int[] ThemeEnforcement;
    public static final int[] Toolbar;
    public static final int[] TwoLevelHeader;
    public static final int[] View;
    public static final int[] ViewBackgroundHelper;
    public static final int[] ViewStubCompat;
    public static final int[] WheelPicker;

    /**
     * Private so no instance of the holder can be created. All state is static and set up by the
     * class initializer alone.
     */
    private R$styleable() {
    }

    static {
        // Sized to 29 and filled slot by slot instead of with an array literal. Slots 1 through 28
        // are written below and slot 0 last, so every one of the 29 positions ends up with a
        // value. A slot skipped by a future edit would silently keep Java's default of 0 rather
        // than fail.
        int[] actionBarAttrs = new int[29];
        actionBarAttrs[1] = 2130968637;
        actionBarAttrs[2] = 2130968638;
        actionBarAttrs[3] = 2130968782;
        actionBarAttrs[4] = 2130968783;
        actionBarAttrs[5] = 2130968784;
        actionBarAttrs[6] = 2130968785;
        actionBarAttrs[7] = 2130968786;
        actionBarAttrs[8] = 2130968787;
        actionBarAttrs[9] = 2130968804;
        actionBarAttrs[10] = 2130968810;
        actionBarAttrs[11] = 2130968811;
        actionBarAttrs[12] = 2130968831;
        actionBarAttrs[13] = 2130968884;
        actionBarAttrs[14] = 2130968889;
        actionBarAttrs[15] = 2130968898;
        actionBarAttrs[16] = 2130968899;
        actionBarAttrs[17] = 2130968901;
        actionBarAttrs[18] = 2130968912;
        actionBarAttrs[19] = 2130968947;
        actionBarAttrs[20] = 2130969041;
        actionBarAttrs[21] = 2130969055;
        actionBarAttrs[22] = 2130969078;
        actionBarAttrs[23] = 2130969084;
        actionBarAttrs[24] = 2130969085;
        actionBarAttrs[25] = 2130969276;
        actionBarAttrs[26] = 2130969279;
        actionBarAttrs[27] = 2130969383;
        actionBarAttrs[28] = 2130969397;
        // Written after the other slots, but the order of these stores has no effect. The array is
        // not published to the field until the next line, so readers only ever see it complete,
        // with this id at index 0.
        actionBarAttrs[0] = 2130968635;
        // Publishes the fully built local array. From here on the ActionBar field can never be
        // reassigned, though the array elements themselves remain ordinary writable ints.
        ActionBar = actionBarAttrs;
        // A one-element array: index 0 is its only valid position, and any other index would throw
        // ArrayIndexOutOfBoundsException.
        ActionBarLayout = new int[]{16842931};
        ActionMenuItemView = new int[]{16843071};
        // Shares ids with ActionBar, yet positions are per array. For example, 2130968637 is at
        // index 1 in both, but 2130968884 is at index 13 in ActionBar and at index 3 here. An
        // index computed for one array must not be reused on another.
        ActionMode = new int[]{2130968635, 2130968637, 2130968756, 2130968884, 2130969279, 2130969397};
        ActivityChooserView = new int[]{2130968838, 2130968929};
        AlertDialog = new int[]{16842994, 2130968690, 2130968691, 2130969032, 2130969033, 2130969052, 2130969178, 2130969179};
        // Same six ids in the same order as StateListDrawable further down. They are still two
        // separate array objects, so a write into one would not show up in the other.
        AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        AnimatedStateListDrawableItem = new int[]{16842960, 16843161};
        AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};
        // Begins with three lower-valued ids and then three higher ones, in ascending order. The
        // same ordered mixing of the two ranges appears in many arrays below, such as CardView,
        // Chip and MenuItem.
        AppBarLayout = new int[]{16842964, 16843919, 16844096, 2130968831, 2130968839, 2130969027};
        AppBarLayoutStates = new int[]{2130969265, 2130969266, 2130969267, 2130969268};
        // Two entries, so only indices 0 and 1 exist. The pairing with AppBarLayout above is by
        // name only; nothing in this class links the two arrays.
        AppBarLayout_Layout = new int[]{2130969018, 2130969019};
        AppCompatImageView = new int[]{16843033, 2130969189, 2130969380, 2130969382};
        AppCompatSeekBar = new int[]{16843074, 2130969377, 2130969378, 2130969379};
        AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        AppCompatTextView = new int[]{16842804, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968858, 2130968861, 2130968957, 2130969028, 2130969338};
        AppCompatTheme = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968617, 2130968618, 2130968619, 2130968620, 2130968627, 2130968654, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968692, 2130968693, 2130968709, 2130968715, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968772, 2130968795, 2130968807, 2130968808, 2130968809, 2130968812, 2130968814, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830, 2130968898, 2130968910, 2130969030, 2130969031, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969068, 2130969069, 2130969070, 2130969077, 2130969079, 2130969119, 2130969122, 2130969123, 2130969124, 2130969161, 2130969162, 2130969163, 2130969164, 2130969186, 2130969187, 2130969283, 2130969349, 2130969350, 2130969351, 2130969352, 2130969354, 2130969355, 2130969356, 2130969357, 2130969361, 2130969362, 2130969404, 2130969405, 2130969406, 2130969407, 2130969414, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431};
        // BallPulseFooter, BezierRadarHeader, ClassicsFooter, ClassicsHeader and
        // SmartRefreshLayout all contain 2130969190. Its index differs among them, so each lookup
        // must use the array matching the attribute set being read.
        BallPulseFooter = new int[]{2130969191, 2130969192, 2130969238};
        Banner = new int[]{2130968641, 2130968642, 2130968806, 2130968911, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968935, 2130969158, 2130969398, 2130969399, 2130969400, 2130969401};
        BezierRadarHeader = new int[]{2130969190, 2130969208, 2130969239};
        BottomAppBar = new int[]{2130968639, 2130968847, 2130968848, 2130968849, 2130968850, 2130968890};
        BottomNavigationView = new int[]{2130968831, 2130968939, 2130968942, 2130968944, 2130968945, 2130968950, 2130968951, 2130968952, 2130968956, 2130969051};
        BottomSheetBehavior_Layout = new int[]{2130968647, 2130968648, 2130968650, 2130968651};
        BottomTabBar = new int[]{2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336};
        ButtonBarLayout = new int[]{2130968621};
        CardView = new int[]{16843071, 16843072, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792};
        // Starts with five lower-valued ids, so the first of the higher-valued ids sits at index
        // 5, not 0.
        Chip = new int[]{16842804, 16842923, 16843039, 16843087, 16843237, 2130968712, 2130968713, 2130968714, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968730, 2130968731, 2130968732, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968888, 2130968902, 2130968906, 2130969140, 2130969175, 2130969363, 2130969367};
        ChipGroup = new int[]{2130968711, 2130968726, 2130968727, 2130968728, 2130969180, 2130969181};
        CircleImageView = new int[]{2130968745, 2130968746, 2130968747, 2130968748};
        // Eleven ids (indices 0 to 10). 2130969222 sits at index 8 here but at index 9 in
        // ClassicsHeader, because the header has an extra id, 2130969209, ahead of it.
        ClassicsFooter = new int[]{2130969190, 2130969192, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969222, 2130969239, 2130969243};
        // Fourteen ids: the footer's eleven plus 2130969209, 2130969242 and 2130969244,
        // interleaved in ascending order. That interleaving shifts the later positions relative to
        // ClassicsFooter.
        ClassicsHeader = new int[]{2130969190, 2130969192, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969209, 2130969222, 2130969239, 2130969242, 2130969243, 2130969244};
        CollapsingToolbarLayout = new int[]{2130968759, 2130968760, 2130968793, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130969155, 2130969157, 2130969270, 2130969383, 2130969386, 2130969403};
        CollapsingToolbarLayout_Layout = new int[]{2130968963, 2130968964};
        ColorStateListItem = new int[]{16843173, 16843551, 2130968622};
        CompoundButton = new int[]{16843015, 2130968694, 2130968695};
        CoordinatorLayout = new int[]{2130968955, 2130969269};
        CoordinatorLayout_Layout = new int[]{16842931, 2130968960, 2130968961, 2130968962, 2130969006, 2130969015, 2130969016};
        DesignTheme = new int[]{2130968663, 2130968664};
        DrawerArrowToggle = new int[]{2130968625, 2130968626, 2130968643, 2130968761, 2130968823, 2130968878, 2130969185, 2130969373};
        DynamicPagerIndicator = new int[]{2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130969066, 2130969067, 2130969305, 2130969306, 2130969307, 2130969313, 2130969314, 2130969319};
        // Overlaps MaterialButton and BottomAppBar on 2130968639. 2130968639 is at index 0 here
        // and in BottomAppBar, but at index 4 in MaterialButton.
        FloatingActionButton = new int[]{2130968639, 2130968640, 2130968653, 2130968831, 2130968851, 2130968852, 2130968888, 2130968900, 2130969047, 2130969081, 2130969140, 2130969175, 2130969413};
        FloatingActionButton_Behavior_Layout = new int[]{2130968646};
        FlowLayout = new int[]{2130968948, 2130969029};
        FontFamily = new int[]{2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867};
        // The first five positions are lower-valued ids and the next five are higher-valued, so
        // the index of an id here is not its index in FontFamily on the line above.
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968860, 2130968868, 2130968869, 2130968870, 2130969412};
        ForegroundLinearLayout = new int[]{16843017, 16843264, 2130968871};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
        HMCircleIndicator = new int[]{2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742};
        HmBottomBar = new int[]{2130968656, 2130968657, 2130968658, 2130968659, 2130968661, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968833};
        HmBottomTabView = new int[]{2130968933, 2130968934, 2130969287, 2130969291, 2130969292, 2130969293, 2130969294, 2130969316, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324};
        HmDotTextView = new int[]{2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820};
        HmShapedImageView = new int[]{2130968636, 2130968652, 2130968653, 2130969141, 2130969170, 2130969337, 2130969360, 2130969366, 2130969368};
        HmSmoothCheckBox = new int[]{2130968710, 2130968773, 2130968774, 2130968775, 2130968776, 2130968827, 2130969060, 2130969273};
        HmTopBar = new int[]{2130968633, 2130968634, 2130968660, 2130969023, 2130969024, 2130969025, 2130969134, 2130969136, 2130969137, 2130969138, 2130969384, 2130969385, 2130969393, 2130969394};
        HmWheelView = new int[]{2130968707, 2130968931, 2130969167, 2130969168, 2130969169, 2130969416};
        LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968811, 2130968813, 2130969050, 2130969173};
        LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        ListPopupWindow = new int[]{16843436, 16843437};
        MaterialButton = new int[]{16843191, 16843192, 16843193, 16843194, 2130968639, 2130968640, 2130968797, 2130968901, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908, 2130969140, 2130969271, 2130969272};
        // Holds the same two ids that close MaterialButton. There they are at indices 14 and 15 of
        // a 16-element array; here they are at 0 and 1.
        MaterialCardView = new int[]{2130969271, 2130969272};
        MaterialComponentsTheme = new int[]{2130968663, 2130968664, 2130968719, 2130968729, 2130968733, 2130968762, 2130968763, 2130968769, 2130968770, 2130968771, 2130968830, 2130968859, 2130969043, 2130969044, 2130969056, 2130969156, 2130969182, 2130969315, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969353, 2130969358, 2130969359, 2130969365};
        // A single id, so only index 0 is valid.
        MaxHeightRecyclerView = new int[]{2130969048};
        MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // Mixes thirteen lower-valued ids with ten higher-valued ones. 2130968907 and 2130968908
        // are at indices 18 and 19 here, compared with 10 and 11 in MaterialButton.
        MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968623, 2130968781, 2130968907, 2130968908, 2130969058, 2130969171, 2130969408};
        MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969080, 2130969274};
        NavigationView = new int[]{16842964, 16842973, 16843039, 2130968831, 2130968883, 2130968939, 2130968941, 2130968943, 2130968945, 2130968949, 2130968952, 2130969051};
        PopupWindow = new int[]{16843126, 16843465, 2130969059};
        PopupWindowBackgroundState = new int[]{2130969264};
        RecycleListView = new int[]{2130969061, 2130969064};
        RecyclerView = new int[]{16842948, 16842993, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968959, 2130969133, 2130969184, 2130969263};
        ScrimInsetsFrameLayout = new int[]{2130968930};
        ScrollingViewBehavior_Layout = new int[]{2130968649};
        SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968749, 2130968777, 2130968805, 2130968881, 2130968909, 2130968958, 2130969117, 2130969118, 2130969159, 2130969160, 2130969275, 2130969280, 2130969415};
        ShowHidePasswordEditText = new int[]{2130968610, 2130968821, 2130968822, 2130969381};
        SideMenuLayout = new int[]{2130968696, 2130968698, 2130968794, 2130968872, 2130969022, 2130969135};
        // Longest of the refresh-related sets. 2130969190 is at index 0 and 2130969239 is at index
        // 32, while BezierRadarHeader has 2130969239 at index 2.
        SmartRefreshLayout = new int[]{2130969190, 2130969193, 2130969194, 2130969195, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969217, 2130969218, 2130969219, 2130969220, 2130969223, 2130969224, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969239, 2130969240};
        SmartRefreshLayout_Layout = new int[]{2130969020, 2130969021};
        // Two entries; its first id, 2130969182, also occurs inside MaterialComponentsTheme, where
        // it sits at a much later position.
        Snackbar = new int[]{2130969182, 2130969183};
        SnackbarLayout = new int[]{16843039, 2130968831, 2130969045};
        Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969078};
        // Same contents and order as AnimatedStateListDrawableCompat, so an index valid in one
        // selects the same id in the other. Only the values are shared, not the array object.
        StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // One element whose id also appears alone in AnimatedStateListDrawableItem at index 1 and
        // first in AnimatedStateListDrawableTransition at index 0.
        StateListDrawableItem = new int[]{16843161};
        SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969176, 2130969188, 2130969281, 2130969282, 2130969284, 2130969374, 2130969375, 2130969376, 2130969409, 2130969410, 2130969411};
        TabItem = new int[]{16842754, 16842994, 16843087};
        // Twenty-five ids that are all higher-valued, with no lower-valued ids ahead of them, so
        // its positions start directly at 2130969285.
        TabLayout = new int[]{2130969285, 2130969286, 2130969288, 2130969289, 2130969290, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969317, 2130969318, 2130969325};
        TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968861, 2130969338};
        TextInputLayout = new int[]{16842906, 16843088, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968798, 2130968799, 2130968800, 2130968801, 2130968836, 2130968837, 2130968885, 2130968886, 2130968887, 2130968892, 2130968893, 2130968894, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075};
        ThemeEnforcement = new int[]{16842804, 2130968834, 2130968835};
        // Repeats the run 2130968782 to 2130968787 from ActionBar. There the run starts at index
        // 3; here it starts at index 5, behind two lower-valued ids and 2130968689, 2130968757 and
        // 2130968758.
        Toolbar = new int[]{16842927, 16843072, 2130968689, 2130968757, 2130968758, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130969041, 2130969042, 2130969046, 2130969053, 2130969054, 2130969078, 2130969276, 2130969277, 2130969278, 2130969383, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969395, 2130969396};
        TwoLevelHeader = new int[]{2130969216, 2130969221, 2130969225, 2130969226, 2130969237, 2130969241};
        // Five ids for the generic view set; two lower-valued ids come first, so 2130969062 is at
        // index 2.
        View = new int[]{16842752, 16842970, 2130969062, 2130969063, 2130969372};
        ViewBackgroundHelper = new int[]{16842964, 2130968639, 2130968640};
        // Three lower-valued ids only, all of which occur in other arrays too (for example
        // 16842994 in AlertDialog and TabItem), each at its own index there.
        ViewStubCompat = new int[]{16842960, 16842994, 16842995};
        // The last field the initializer assigns. Once this statement completes, every blank final
        // field in the class has received its single assignment and class initialization is
        // finished.
        WheelPicker = new int[]{2130968803, 2130968882, 2130968921, 2130968922, 2130968923, 2130968940, 2130968946, 2130968952, 2130968953, 2130968954, 2130969165, 2130969166, 2130969364, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969432};
    }
}
