/*
 * Builds a scaled window layout of nested tables (title bar, menu row, mine and time counters with
 * a smile button, inner game panel) once bound to a payload, then fits a board actor inside the
 * inner panel. onBound stores the skin and GameState, and buildLayout creates the tables and adds
 * the board actor. It then fills the shared GameConfig.boardSizes entries for every configured
 * side length and applies the saved level. configureBoard writes a first estimate per entry,
 * applyBoardLevelPreview refines it to whole rows plus leftover padding, and setBoardLevel only
 * reads these stored values back. layoutGameArea lifts mainTable by that padding so the board
 * height fits an exact number of rows.
 */
package com.ixrilix.minesweeper.gamescreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.screens.GameScreen;
import com.ixrilix.minesweeper.state.GameState;
import app.game.ui.ScreenMetrics;
import app.view.gradient.GradientTable;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.buttons.AnimatedImageButton;
import com.engine.core.ui.labels.StyledLabel;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.viewer.AbstractViewer;

public class GameWindow extends AbstractViewer {
    // -- fields ---------------------------------------------------------------------------

    public Skin skin;

    /**
     * The widget fields below are assigned only in buildLayout, so they stay null until onBound
     * has run.
     */
    public AnimatedButton minimizeButton;
    public AnimatedButton maximizeButton;
    public AnimatedButton closeButton;
    public AnimatedButton gameButton;
    public AnimatedButton styleButton;
    public AnimatedButton highScoresButton;
    public AnimatedImageButton smileButton;
    public StyledLabel minesLabel;
    public StyledLabel timeLabel;

    /**
     * Board actor whose columns, rows and scale are written here; it is placed over gameTable,
     * inset by boardPadding on every side.
     */
    public GameScreen gameActor;
    private GradientTable debugTable;

    public GradientTable mainTable;
    public GradientTable bodyTable;
    public GradientTable smileTable;
    public GradientTable headerTable;
    public GradientTable menuTable;
    public GradientTable counterTable;
    public GradientTable gameTable;

    /**
     * Only its level is read, to pick the board applied at the end of buildLayout.
     */
    private GameState screenData;

    /**
     * While false, setBoardLevel skips the debug outline and grid.
     */
    private boolean debugEnabled = false;
    /**
     * margin and headerOffset together set the strip reserved below mainTable; with uiScale 2,
     * margin is 12.
     */
    private float margin = ScreenMetrics.uiScale * 6.0f;
    private float headerOffset = ScreenMetrics.margin;
    /**
     * Inset between gameTable's edges and the board actor, applied on each of the four sides.
     */
    public float boardPadding = ScreenMetrics.uiScale * 3.0f;

    /**
     * Holds one image per tile when the debug grid is built.
     */
    private Array<Image> debugImages = new Array<Image>();

    @Override
    public boolean accepts( ViewData data ) {
        // Only payload-carrying view data is bound; onBound relies on this for its cast.
        return (data instanceof PayloadViewData);
    }

    @Override
    public void onBound( ViewData data ) {
        PayloadViewData payload = (PayloadViewData)data;
        this.skin = payload.skin;
        // The payload must be a GameState, otherwise the cast throws before any layout is built.
        this.screenData = (GameState)payload.payload;

        // Runs after skin and screenData are set, because buildLayout reads both.
        buildLayout();
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
        // Also drops the debug images along with the children.
        debugImages.clear();
        debugImages = null;
    }

    private void buildLayout() {
        // Replaces the field's initial value, so the reserved strip is 0.78 of
        // ScreenMetrics.margin plus margin.
        headerOffset = ScreenMetrics.margin * 0.78f;
        this.setSize( ScreenMetrics.screenWidth, ScreenMetrics.screenHeight );
        this.setBackground(skin.getDrawable("background_color"));
        this.pad(0);

        //---------------------------------------------------------------------------------
        // main layout
        mainTable = new GradientTable(skin);
        mainTable.setName("table_main");
        // The table's height shrinks by exactly the amount it is raised, so its top stays at the
        // screen's top edge.
        mainTable.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight - headerOffset - margin);
        mainTable.setPosition(0, headerOffset + margin);
        mainTable.setBackground("image_panel_bg");
        mainTable.pad(0);

        //---------------------------------------------------------------------------------
        // header buttons
        headerTable = new GradientTable(skin);
        headerTable.setBackground("image_header_gradient");
        headerTable.pad(0);

        Image logo = new Image(skin, "image_logo");
        logo.setSize(15f * ScreenMetrics.uiScale, 16f * ScreenMetrics.uiScale);

        Image title = new Image( skin.getDrawable("image_header_title") );
        title.setSize(75f * ScreenMetrics.uiScale, 11f * ScreenMetrics.uiScale);

        minimizeButton = new AnimatedButton(skin, "minimize");
        minimizeButton.setName("button_minimize");
        minimizeButton.setSize(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale);

        maximizeButton = new AnimatedButton(skin, "maximize");
        maximizeButton.setName("button_maximize");
        maximizeButton.setSize(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale);
        // The maximize button is shown but cannot be pressed.
        maximizeButton.setDisabled(true);

        closeButton = new AnimatedButton(skin, "close");
        closeButton.setName("button_close");
        closeButton.setSize(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale);

        headerTable.add(logo)
                .size(15f * ScreenMetrics.uiScale, 16f * ScreenMetrics.uiScale)
                .padLeft(2f * ScreenMetrics.uiScale);
        // expandX on the title takes the spare width, pushing the three window buttons against the
        // right edge.
        headerTable.add(title)
                .size(75f * ScreenMetrics.uiScale, 11f * ScreenMetrics.uiScale)
                .padLeft(4f * ScreenMetrics.uiScale)
                .padTop(1f * ScreenMetrics.uiScale)
                .expandX().fillX()
                .left();
        headerTable.add(minimizeButton)
                .size(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale);
        headerTable.add(maximizeButton)
                .size(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale);
        headerTable.add(closeButton)
                .size(16f * ScreenMetrics.uiScale, 14f * ScreenMetrics.uiScale)
                .pad(2f * ScreenMetrics.uiScale);

        //---------------------------------------------------------------------------------
        // Menu buttons
        menuTable = new GradientTable(skin);
        menuTable.pad(0);

        gameButton = new AnimatedButton(skin, "game");
        gameButton.setName("button_game");
        gameButton.setSize(43f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale);

        styleButton = new AnimatedButton(skin, "style");
        styleButton.setName("button_style");
        styleButton.setSize(38f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale);

        highScoresButton = new AnimatedButton(skin, "high_scores");
        highScoresButton.setName("button_high_scores");
        highScoresButton.setSize(73f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale);

        menuTable.add(gameButton)
                .size(43f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale);
        menuTable.add(styleButton)
                .size(38f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale);
        // expandX with right() pins this button to the far right of the menu row.
        menuTable.add(highScoresButton)
                .size(73f * ScreenMetrics.uiScale, 19f * ScreenMetrics.uiScale)
                .expandX().fillX()
                .right();

        //---------------------------------------------------------------------------------
        // Counters area
        counterTable = new GradientTable(skin);
        counterTable.setBackground("image_panel_inner_small");
        counterTable.pad(0);

        //smilePanel
        smileTable = new GradientTable(skin);
        smileTable.pad(0);

        smileButton = new AnimatedImageButton( skin, "smile_default" );
        smileButton.setName("button_smile");
        smileButton.setSize(34f * ScreenMetrics.uiScale, 34f * ScreenMetrics.uiScale);
        smileButton.getImageCell().size(24f * ScreenMetrics.uiScale);
        smileTable.add(smileButton)
                .size(34f * ScreenMetrics.uiScale, 34f * ScreenMetrics.uiScale)
                .expand()
                .fill();

        // mines counter
        GradientTable minesPanel = new GradientTable(skin);
        minesPanel.setSize(58f * ScreenMetrics.uiScale, 34f * ScreenMetrics.uiScale);
        minesPanel.setBackground("image_panel_inner_very_small");
        minesPanel.pad(0);
        // The counter panels ignore touches, so input over them does not reach their contents.
        minesPanel.setTouchable( Touchable.disabled );

        // Starts with three characters so the label's preferred width can size both counter panels
        // below.
        minesLabel = new StyledLabel("999", skin, "big_digits");
        minesLabel.setFontScale(ScreenMetrics.fontScale * 0.42f);
        minesLabel.setAlignment(1); // center
        minesPanel.add(minesLabel);

        // time counter
        GradientTable timePanel = new GradientTable(skin);
        timePanel.setSize(58f * ScreenMetrics.uiScale, 34f * ScreenMetrics.uiScale);
        timePanel.setBackground("image_panel_inner_very_small");
        timePanel.pad(0);
        timePanel.setTouchable( Touchable.disabled );

        timeLabel = new StyledLabel("000", skin, "big_digits");
        timeLabel.setFontScale(ScreenMetrics.fontScale * 0.42f);
        timeLabel.setAlignment(1); // center
        timePanel.add(timeLabel);

        // Each counter panel takes its width from the other counter label's preferred width plus 2
        // × uiScale, so both sides stay close to equal.
        counterTable.add(minesPanel)
                .size(timeLabel.getPrefWidth() + ScreenMetrics.uiScale * 2f, 34f * ScreenMetrics.uiScale)
                .left()
                .padLeft(8f * ScreenMetrics.uiScale)
                .padTop(0f * ScreenMetrics.uiScale);

        // smilePanel
        counterTable.add(smileTable).expand().fill();

        counterTable.add(timePanel)
                .size(minesLabel.getPrefWidth() + ScreenMetrics.uiScale * 2f, 34f * ScreenMetrics.uiScale)
                .right()
                .padRight(7f * ScreenMetrics.uiScale)
                .padTop(0f * ScreenMetrics.uiScale);

        //---------------------------------------------------------------------------------
        // Main game area
        gameTable = new GradientTable(skin);
        gameTable.setBackground("image_panel_inner_big");
        gameTable.pad(0);

        float gap = ScreenMetrics.uiScale * 4.0f;
        float gap2 = ScreenMetrics.uiScale * 8.0f;

        bodyTable = new GradientTable(skin);
        bodyTable.setBackground("image_panel_big");
        bodyTable.pad(0);

        // Counters sit in the top row at a fixed 48 × uiScale height; the game panel below takes
        // all remaining space.
        bodyTable.add(counterTable)
                .height(48 * ScreenMetrics.uiScale)
                .expandX().fillX()
                .pad(gap2, gap2, 0, gap2);
        bodyTable.row();
        bodyTable.add(gameTable)
                .expand()
                .fill()
                .pad(5.0f * ScreenMetrics.uiScale, gap2, gap2, gap2);

        mainTable.add(headerTable)
                .expandX().fillX()
                .height(18 * ScreenMetrics.uiScale)
                .pad( gap,gap,0,gap);
        mainTable.row();
        mainTable.add(menuTable)
                .expandX().fillX()
                .height( 21 * ScreenMetrics.uiScale)
                .pad( 0,gap,0,gap);
        mainTable.row();
        mainTable.add(bodyTable)
                .expand()
                .fill()
                .pad( 0,gap,gap,gap);

        addActor(mainTable);
        // Validating now gives gameTable a real size before layoutGameArea reads it.
        mainTable.validate();

        //---------------------------------------------------------------------------------
        // Board actor
        gameActor = new GameScreen();
        gameActor.setName("gameActor");
        addActor( gameActor );
        // Board sizes must be computed before setBoardLevel, which only reads the stored entries.
        setUpBoards();
        setBoardLevel( screenData.level );
    }

    private void setUpBoards() {
        // boardSizes must hold at least as many entries as sideLengths; entry i matches level i +
        // 1.
        for ( int i = 0, n = GameConfig.sideLengths.size; i < n; i++ ) {
            int sideLength = GameConfig.sideLengths.get(i);
            configureBoard( i,sideLength );
            applyBoardLevelPreview(i+1);
        }
    }

    private void configureBoard( int index, int sideLength ) {
        // Tiles are scaled from the height when aspectRatio is at most 5/3, otherwise from the
        // width.
        float tileScale = (ScreenMetrics.aspectRatio <= 5f/3f) ? ScreenMetrics.screenHeight / 800f : ScreenMetrics.screenWidth / 480f;
        float sizeCoefficient = 480.0f;
        // Example: tileScale 1 and sideLength 10 give tileSize 48; a 480 × 800 screen then gives
        // rawWidth 10 and rawHeight 16.67.
        float tileSize = (tileScale * sizeCoefficient) / sideLength;
        float rawWidth = ScreenMetrics.screenWidth / tileSize;
        float rawHeight = ScreenMetrics.screenHeight / tileSize;

        // The 0.01 keeps a value such as 9.9999 from flooring to 9; in the example this gives 10
        // columns and 16 rows.
        int n1 = MathUtils.floor(rawWidth + 0.01f);
        int n2 = MathUtils.floor(rawHeight + 0.01f);
        // Padding is 0 here; applyBoardLevelPreview recomputes rows and padding for the same entry
        // right after.
        GameConfig.boardSizes.get(index).set( n1, n2, tileSize, 0);
    }

    private void rebuildDebugGrid() {
        debugImages.clear();
        if (debugTable == null) {
            debugTable = new GradientTable(skin);
            debugTable.pad(0);
            addActor(debugTable);
        } else {
            debugTable.clear();
        }

        // Builds one debug cell per tile, each cell the tile scale in size.
        for ( int j = 0; j < gameActor.rows; j++) {
            for ( int i = 0; i < gameActor.columns; i++ ) {
                Image img = new Image( skin, "debug_cell" );
                debugImages.add( img );
                debugTable.add(img).size(gameActor.scale);
            }
            debugTable.row();
        }

        // The grid is positioned at the board actor's centre point.
        debugTable.setPosition(gameActor.getX() + gameActor.getWidth()/2f, gameActor.getY() + gameActor.getHeight()/2f );
        debugTable.debug();
    }

    /**
     * Level is 1-based. The method lays out with no padding, fits the columns to the board width,
     * and keeps the leftover height as padding.
     */
    public void applyBoardLevelPreview( int level ) {
        int index = level - 1;
        gameActor.columns = GameConfig.boardSizes.get(index).width;
        gameActor.rows = GameConfig.boardSizes.get(index).height;
        layoutGameArea(0);

        // The scale makes the columns fill the width exactly.
        gameActor.scale = gameActor.getWidth() / (gameActor.columns);
        // This replaces the row count read from boardSizes; with height 700 and scale 46, rows =
        // floor(15.2) = 15.
        gameActor.rows = MathUtils.floor(gameActor.getHeight() / gameActor.scale);

        float offsetY = (gameActor.rows*gameActor.scale);
        // In the example offsetY is 690, so padding is 10.
        float padding = gameActor.getHeight() - offsetY;

        GameConfig.boardSizes.get(index).set( gameActor.columns, gameActor.rows, gameActor.scale,  padding);
        // Laying out again with the padding lifts mainTable's bottom by 10, so the game area that
        // expands to fill the freed space shrinks by that much.
        layoutGameArea(padding);
    }

    /**
     * Level is 1-based and needs an entry already filled by setUpBoards; it applies stored values
     * without recomputing them.
     */
    public void setBoardLevel( int level ) {
        int index = level - 1;
        gameActor.columns = GameConfig.boardSizes.get(index).width;
        gameActor.rows = GameConfig.boardSizes.get(index).height;
        gameActor.scale = GameConfig.boardSizes.get(index).tileSize;
        layoutGameArea( GameConfig.boardSizes.get(index).padding );

        if (debugEnabled) {
            gameActor.debug();
            rebuildDebugGrid();
        }
    }

    private void layoutGameArea( float padding ) {
        // Padding is added to the bottom offset and removed from the height, keeping the top edge
        // in place.
        mainTable.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight - headerOffset - margin - padding);
        mainTable.setPosition(0, headerOffset + margin + padding);
        mainTable.invalidate();
        // invalidate then layout forces the nested cells to recompute now, so gameTable's size and
        // position are current when read below.
        mainTable.layout();
        gameTable.layout();

        Vector2 local = new Vector2();
        // Converting the zero vector gives gameTable's bottom-left corner in stage coordinates;
        // libGDX writes the result into the vector it was given.
        Vector2 pos = gameTable.localToStageCoordinates(local);
        // Example: a 476-wide gameTable with boardPadding 8 gives the board a width of 460, placed
        // 8 in from the table's left edge.
        gameActor.setSize(gameTable.getWidth() - (boardPadding*2), gameTable.getHeight() - (boardPadding*2));
        gameActor.setPosition(pos.x + boardPadding, pos.y + boardPadding);
    }
}
