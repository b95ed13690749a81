/*
 * Fills a GridRuleItemParams with the preset threshold value, column count, unit, margin and
 * gutter for its level. GridRuleItemParams calls this from its constructor, so every new instance
 * starts from these presets.
 */
package app.breakpoint;

import app.grid.GridSystemFactory;

/**
 * 默认的断点配置
 */
public class BreakPointDefaults {

    public static void applyDefaults(GridRuleItemParams params) {
        int lvl = params.getLevel();
        // Levels 1, 2, 4, 8 and 16 have presets, and 8 and 16 share one. Any other level sets
        // nothing and leaves those fields at zero. The unit takes each spacing class's cardGutter
        // and the margin its gutter, while the gutter is always 8.
        switch (lvl) {
            case 1:{
                params.setValue(200).setColumn(2)
                        .setUnit(8)
                        .setMargin(8)
                        .setGutter(8);
                 
                break;
            }
            case 2: {
                params.setValue(480)
                        .setColumn(4)
                        .setUnit(GridSystemFactory.GridSpacing.cardGutter)
                        .setMargin(GridSystemFactory.GridSpacing.gutter)
                        .setGutter(8);
    
                break;
            }
            case 4: {
                params.setValue(920).setColumn(8)
                        .setUnit(GridSystemFactory.FoldGridSpacing.cardGutter)
                        .setMargin(GridSystemFactory.FoldGridSpacing.gutter)
                        .setGutter(8);
                break;
            } 
            case 8:
            case 16: {
                params.setValue(2000).setColumn(12)
                        .setUnit(GridSystemFactory.DefaultGridSpacing.cardGutter)
                        .setMargin(GridSystemFactory.DefaultGridSpacing.gutter)
                        .setGutter(8);
                break;
            }
        }
    }
     
}
