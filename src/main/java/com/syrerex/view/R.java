package com.syrerex.view;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        private string()
        {
        }

        public static final int font_resize_standard = 2131755061;
    };

    public static final class attr
    {
        private attr()
        {
        }

        public static final int maxSize = 2130969031;

        public static final int rightText = 2130969129;

        public static final int sliderShadowColor = 2130969170;

        public static final int middleText = 2130969047;

        public static final int leftTextColor = 2130969001;

        public static final int sliderColor = 2130969168;

        public static final int lineColor = 2130969003;

        public static final int totalGrade = 2130969356;

        public static final int middleTextColor = 2130969048;

        public static final int horizontalLineLength = 2130968899;

        public static final int minSize = 2130969049;

        public static final int leftText = 2130969000;

        public static final int rightTextColor = 2130969130;

        public static final int lineStrokeWidth = 2130969006;

        public static final int sliderRadius = 2130969169;

        public static final int standardGrade = 2130969246;

        public static final int verticalLineLength = 2130969366;

    }

    public static final class styleable
    {
        private styleable()
        {
        }

        public static final int[] FontResizeView = new int[] {2130968899, 2130969000, 2130969001, 2130969003,
            2130969006, 2130969031, 2130969047, 2130969048, 2130969049, 2130969129, 2130969130, 2130969168,
            2130969169, 2130969170, 2130969246, 2130969356, 2130969366};

        public static final int FontResizeView_leftText = 1;

        public static final int FontResizeView_sliderShadowColor = 13;

        public static final int FontResizeView_minSize = 8;

        public static final int FontResizeView_middleText = 6;

        public static final int FontResizeView_leftTextColor = 2;

        public static final int FontResizeView_horizontalLineLength = 0;

        public static final int FontResizeView_maxSize = 5;

        public static final int FontResizeView_rightText = 9;

        public static final int FontResizeView_sliderColor = 11;

        public static final int FontResizeView_lineColor = 3;

        public static final int FontResizeView_rightTextColor = 10;

        public static final int FontResizeView_lineStrokeWidth = 4;

        public static final int FontResizeView_sliderRadius = 12;

        public static final int FontResizeView_totalGrade = 15;

        public static final int FontResizeView_verticalLineLength = 16;

        public static final int FontResizeView_middleTextColor = 7;

        public static final int FontResizeView_standardGrade = 14;

    }
}
