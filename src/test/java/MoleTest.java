/*
 * Tests the Mole game window on JavaFX, running every check on the FX thread through a helper that
 * blocks the test thread until the check ends. They cover the initial score and board, a hit on a
 * mole raising the score by 100, and each shoe press lowering it by 100. A timed test checks that
 * at most one mole shows at a time and that button ids change only on the FX thread. It also
 * checks that afterwards every cell shows no mole and has its id restored to 10*i+j.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MoleTest {

	@BeforeAll
	static void startToolkit() {
		// The toolkit may be started only once per JVM, so this runs once for the class.
		Platform.startup(() -> {});
	}

	//FXスレッドで実行して結果を返す
	static <T> T fx(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		// get blocks until the task has run, and rethrows an assertion failure raised on the FX
		// thread wrapped in ExecutionException, so the test still fails.
		return future.get();
	}

	//Application.launchと同じくFXスレッドでstartを呼ぶ
	static Mole startMole() throws Exception {
		return fx(() -> {
			Mole mole = new Mole();
			mole.start(new Stage());
			return mole;
		});
	}

	static boolean showsMole(Mole mole, Button button) {
		// Compares by reference, so only the exact Image instance in images[1] counts as a mole.
		return ((ImageView)button.getGraphic()).getImage() == mole.images[1];
	}

	@Test
	void startShowsScoreAndBoardOfShoes() throws Exception {
		Mole mole = startMole();
		fx(() -> {
			assertTrue(mole.scoreLabel.getScene().getWindow().isShowing());
			assertEquals("Score0", mole.scoreLabel.getText());
			int shoes = 0;
			for(Button[] column : mole.buttons){
				for(Button button : column){
					assertSame(mole.scoreLabel.getScene(), button.getScene());
					if(((ImageView)button.getGraphic()).getImage() == mole.images[0]) shoes++;
				}
			}
			//Updateはすぐにモグラを1つ出すので、靴は8つか9つ
			assertTrue(shoes >= 8, "shoes " + shoes);
			return null;
		});
	}

	@Test
	void hitAddsHundred() throws Exception {
		Mole mole = startMole();
		boolean fired = false;
		// Polls up to 50 times, 50 ms apart, because the mole may not yet sit on a button whose id
		// is "100".
		for(int k = 0; k < 50 && !fired; k++){
			fired = fx(() -> {
				for(Button[] column : mole.buttons){
					for(Button button : column){
						if("100".equals(button.getId()) && showsMole(mole, button)){
							button.fire();
							return true;
						}
					}
				}
				return false;
			});
			if(!fired) Thread.sleep(50);
		}
		assertTrue(fired);
		assertEquals("Score100", fx(() -> mole.scoreLabel.getText()));
	}

	@Test
	void missOnEveryShoeTakesHundredOff() throws Exception {
		Mole mole = startMole();
		//上中央のマスbuttons[1][0]も含めて、靴のマスをすべて押す
		fx(() -> {
			int expected = 0;
			for(Button[] column : mole.buttons){
				for(Button button : column){
					if(!showsMole(mole, button)){
						button.fire();
						expected -= 100;
						// Checking after every press shows which id broke the running total, for
						// example -200 after the second shoe.
						assertEquals("Score" + expected, mole.scoreLabel.getText(), "id " + button.getId());
					}
				}
			}
			return null;
		});
	}

	@Test
	void roundsMoveTheMoleThenRestoreShoesAndIds() throws Exception {
		Mole mole = startMole();
		//盤面の変更はFXスレッドで行われること
		AtomicBoolean offFxThread = new AtomicBoolean();
		fx(() -> {
			for(Button[] column : mole.buttons){
				for(Button button : column){
					// The listener fires on whatever thread changes the id, so it can flag a
					// change made off the FX thread.
					button.idProperty().addListener((o, before, after) -> {
						if(!Platform.isFxApplicationThread()) offFxThread.set(true);
					});
				}
			}
			return null;
		});
		// This allows 16,500 + 3,000 = 19,500 ms of polling.
		long end = System.currentTimeMillis() + 30 * 550 + 3000;
		int seen = 0;
		while(System.currentTimeMillis() < end){
			seen += fx(() -> {
				int moles = 0;
				for(Button[] column : mole.buttons){
					for(Button button : column){
						if(showsMole(mole, button)){
							assertEquals("100", button.getId());
							moles++;
						}
					}
				}
				assertTrue(moles <= 1);
				return moles;
			});
			Thread.sleep(100);
		}
		assertTrue(seen > 0);
		assertFalse(offFxThread.get(), "ids set off the FX thread");
		fx(() -> {
			for(int i = 0; i < 3; i++){
				for(int j = 0; j < 3; j++){
					assertFalse(showsMole(mole, mole.buttons[i][j]));
					// For example, buttons[2][1] must end with id "21".
					assertEquals("" + (10*i+j), mole.buttons[i][j].getId());
				}
			}
			return null;
		});
	}
}
