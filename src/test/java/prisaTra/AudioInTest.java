package prisaTra;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PSurfaceNone;

public class AudioInTest {
	
	//the sketch as Processing sets it up before it draws, without a window; pause() records that it ran
	static class TestSketch extends Sketch {
		boolean paused;
		{ surface = new PSurfaceNone(g); }
		public void pause(){
			paused = true;
		}
	}
	
	static AudioIn audioIn;
	
	@BeforeClass
	public static void feedLineIn() throws Exception {
		//left: a square wave of ±0.5 flipping every 25.6 samples, 10 periods a buffer (band 10); right: silence
		ByteBuffer samples = ByteBuffer.allocate(60 * 44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
		for(int i = 0; samples.hasRemaining(); i++){
			// Frames are 4 bytes, left then right; 16384 is half of 16-bit full scale. i=25 gives
			// +16384, i=26 gives -16384.
			samples.putShort((short) ((int) (i / 25.6) % 2 == 0 ? 16384 : -16384)).putShort((short) 0);
		}
		// LINE_IN must be set; the file is in place before setup() creates the input.
		Files.write(Paths.get(System.getenv("LINE_IN")), samples.array());
		TestSketch sketch = new TestSketch();
		sketch.setup();
		audioIn = sketch.audioIn;
		// Waits for the first nonzero left level so no test reads too early; never ends if none
		// comes.
		while(audioIn.in.left.level() == 0){
			Thread.sleep(10);
		}
	}
	
	@Test
	public void level(){
		float left = 0, right = 0;
		for(int i = 0; i < 20; i++){
			left = audioIn.getAmpLeft();
			right = audioIn.getAmpRight();
		}
		assertEquals(0.5, left, 1e-4);
		assertEquals(0, right, 0);
	}
	
	@Test
	public void beat() throws InterruptedException {
		Thread.sleep(400);						// past the sketch's sensitivity of 300 ms
		assertTrue(audioIn.beatDetectLeft());
		assertFalse(audioIn.beatDetectRight());
	}
	
	@Test
	public void band(){
		assertEquals(10, audioIn.getFrequencyBandLeft());
		assertEquals(0, audioIn.getFrequencyBandRight());
	}
	
	@Test
	public void stop(){
		// A fresh sketch, so stopping it leaves the shared audioIn to the other tests.
		TestSketch sketch = new TestSketch();
		sketch.setup();
		sketch.audioIn.stop();
		assertTrue(sketch.paused);
	}
}
