package pelvifen.net.org.circularmenu;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}
		public static final int backgroundColor = 2130903103;
		public static final int centerViewLayout = 2130903128;
		public static final int innerRadius = 2130903219;
		public static final int itemColor = 2130903230;
		public static final int itemCount = 2130903231;
		public static final int lineWidth = 2130903291;
		public static final int pressedColor = 2130903332;
		public static final int radius = 2130903593;
		public static final int radiusLineWidth = 2130903594;
		public static final int startAngle = 2130903630;
	}
	
	
    public static final class string {
        private string() {}
        public static final int app_name = 2131493071;
    }
    
    public static final class styleable {
        
        private styleable() {}
        public static final int[] PanView = {
            2130903103	/**< 背景色 */,
            2130903128	/**< center视图 */,
            2130903219	/**< 转盘内环的半径 */, 
            2130903230	/**< item颜色 */, 
            2130903231	/**< item个数 */,
            2130903291	/**< 默认圆环线条的宽度 */,
            2130903332  /**< 点中时圆环线条的颜色 */, 
            2130903593	/**< 圆环半径 */,
            2130903594	/**< 圆环半径线条的宽度 */,
            2130903630	/**< item开始的角度 */,
        };
        
        public static final int PanView_backgroundColor = 0;
        
        public static final int PanView_centerViewLayout = 1;
        
        public static final int PanView_innerRadius = 2;
        
        public static final int PanView_itemColor = 3;
        
        public static final int PanView_itemCount = 4;
        
        public static final int PanView_lineWidth = 5;
        
        public static final int PanView_pressedColor = 6;
        
        public static final int PanView_radius = 7;
        
        public static final int PanView_radiusLineWidth = 8;
        
        public static final int PanView_startAngle = 9;
        
    }
}
