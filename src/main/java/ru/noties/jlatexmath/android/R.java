package ru.noties.jlatexmath.android;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int jlmv_alignHorizontal = 2130969374;
        public static final int jlmv_alignVertical = 2130969375;
        public static final int jlmv_background = 2130969376;
        public static final int jlmv_latex = 2130969377;
        public static final int jlmv_textColor = 2130969378;
        public static final int jlmv_textSize = 2130969379;
    }

    public static final class id {
        private id() {}

        public static final int center = 2131296874;
        public static final int end = 2131297232;
        public static final int start = 2131301107;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] JLatexMathView = {
                2130969374,
                2130969375,
                2130969376,
                2130969377,
                2130969378,
                2130969379
        };
        public static final int JLatexMathView_jlmv_alignHorizontal = 0;
        public static final int JLatexMathView_jlmv_alignVertical = 1;
        public static final int JLatexMathView_jlmv_background = 2;
        public static final int JLatexMathView_jlmv_latex = 3;
        public static final int JLatexMathView_jlmv_textColor = 4;
        public static final int JLatexMathView_jlmv_textSize = 5;
    }
}
