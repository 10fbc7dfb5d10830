/*
 * Moves the mole 30 times. Each round picks a random cell, shows the mole there with id "100",
 * waits 550 ms, then restores the shoe image and the cell's normal id.
 */
import java.util.Random;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

class Update extends Thread{
	private Image[] images;          //画像．靴とモグラ
	private ImageView[][] imageViews;//画像．盤面用
	private Button[][] buttons; //ボタン．idを操作することでモグラの当たり判定を変更

	public Update(Image[] images, ImageView[][] imageViews, Button[][] buttons){ //コンストラクタ
		this.images = images;
		this.imageViews = imageViews;
		this.buttons = buttons;
	}

	public void run(){
		for(int i=0; i<30; i++){
			Random rand = new Random();
			int x = rand.nextInt(3); //列座標
			int y = rand.nextInt(3); //行座標
			// Nodes are changed through runLater because JavaFX requires it on the application
			// thread. x and y are new each round, so each lambda keeps its own cell.
			Platform.runLater(() -> {
				this.buttons[x][y].setId("100"); //idの設定
				this.imageViews[x][y].setImage(this.images[1]); //モグラ設定変更
			});
			try{
				Thread.sleep(550);
			}catch(InterruptedException e){}
			Platform.runLater(() -> {
				this.buttons[x][y].setId("" + (10*x+y)); //idの設定
				this.imageViews[x][y].setImage(this.images[0]); //靴設定変更
			});
		}
	}
}
