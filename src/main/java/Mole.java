/*
 * Runs a 3x3 whack-a-mole game in JavaFX. start loads the two images and builds a grid of buttons,
 * each showing an ImageView. It then starts an Update thread, which shares the board arrays and
 * marks the mole cell by setting that cell's button id to "100". MyEventHandler reads the pressed
 * button's id, so hitting the mole adds 100 and any other press subtracts 100, shown in
 * scoreLabel.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class Mole extends Application{

	Image[] images;           //靴とモグラの画像
	ImageView[][] imageViews; //盤面に表示する画像
	Button[][] buttons;       //モグラを叩くボタン
	Label scoreLabel;         //スコア表示用のラベル
	int score = 0;            //スコア


	@Override
	public void start(Stage stage) throws Exception {
		//靴とモグラの画像の設定（0：靴，1：モグラ)
		this.images = new Image[2];
		for(int i = 0; i < 2; i++){
			// The loop index doubles as the file name, so images[0] loads "0.png" and images[1]
			// loads "1.png".
			this.images[i] = new Image(i+".png");
		}
		//盤面に表示する画像オブジェクトの生成
		//はじめは全要素を靴にする
		this.imageViews = new ImageView[3][3];
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				this.imageViews[j][i] = new ImageView( images[0] );
			}
		}
		//モグラたたきボタンの設定
		this.buttons = new Button[3][3];
		MyEventHandler handler = new MyEventHandler();
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				this.buttons[i][j] = new Button();
				// For example, cell (2,1) gets id "21". The largest normal id is 22, so the value
				// 100 can only mean the mole.
				this.buttons[i][j].setId( ""+(10*i+j) );         //ボタンに盤面上の座標(ij)のid(i*10+j)を設定
				this.buttons[i][j].setGraphic(this.imageViews[i][j]); //画像を設定
				// One handler serves all nine buttons and tells them apart only by id.
				this.buttons[i][j].addEventHandler(ActionEvent.ANY, handler); //押されたらhandlerのhandleメソッドで処理
			}
		}
		//スコア表示用ラベルの設定
		this.scoreLabel = new Label("Score" + this.score);
		this.scoreLabel.setAlignment(Pos.TOP_LEFT);
		this.scoreLabel.setFont(new Font(32));
		//シーングラフの設定（盤面と配置ボタン）
		GridPane pane = new GridPane();
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				// The first index is the column and the second is the row, so buttons[x][y] from
				// Update sits at column x, row y.
				pane.add(this.buttons[i][j], i, j);
			}
		}
		pane.setAlignment(Pos.CENTER); //pane内の配置は中央，間隔10
		pane.setHgap(10);
		pane.setVgap(10);
		//シーングラフの設定（ラベルとpaneをさらにVBoxに設定）
		VBox box = new VBox();
		ObservableList<Node> children = box.getChildren();
		children.addAll(scoreLabel);
		children.addAll(pane);
		box.setSpacing(50);
		box.setBackground(null);
		//モグラたたきゲームの進行を行うスレッドの作成と走行
		(new Thread( new Update(this.images, this.imageViews,this.buttons) )).start();
		//ウィンドウ（Scene)の設定
		Scene scene = new Scene(box);                                  //windowにboxを乗せる
		scene.setFill(new Color(0.74, 0.98, 0.7, 1.0));
		stage.setScene(scene);                                         //windowをstageに設定
		stage.setTitle("\u30e2\u30b0\u30e9\u305f\u305f\u304d");         //ウィンドウのタイトルを設定
		// Min and max are equal, which keeps the window fixed at 600 by 500.
		stage.setMaxWidth(600);                                        //ウィンドウの最大幅を設定
		stage.setMaxHeight(500);                                       //ウィンドウの最大高さを設定
		stage.setMinWidth(600);                                        //ウィンドウの最小幅を設定
		stage.setMinHeight(500);                                       //ウィンドウの最小高さを設定
		stage.show();                                                  //stageを表示

	}

	//ボタンが押されたらこのhandleメソッドで処理する
	private class MyEventHandler implements EventHandler<ActionEvent>{
		/**
		 * This runs on the JavaFX application thread, where Update's runLater tasks also run, so
		 * the id read here reflects the last applied mole change.
		 */
		@Override
		public void handle(ActionEvent event){
			//押されたボタンIDの取得
			int buttonId = Integer.parseInt(((Button)event.getTarget()).getId());
			//スコアの更新
			if(buttonId == 100){
				Mole.this.score = Mole.this.score + 100;
				Mole.this.scoreLabel.setText("Score" + Mole.this.score);
			}else{
				// A miss costs 100 with no floor, so a score of 0 becomes -100.
				Mole.this.score = Mole.this.score - 100;
				Mole.this.scoreLabel.setText("Score" + Mole.this.score);
			}
		}
	}

	public static void main(String[] args) {
		Application.launch(args);
	}

}
