package prisaTra;

import processing.core.PApplet;

public class Sketch extends PApplet {
	
	AudioIn audioIn;
	
	public void settings(){
		size(200, 200);
	}
	
	public void setup(){
		audioIn = new AudioIn(this);
		audioIn.setBeatDetectSensitivity(300);						// ms between two beats
	}
	
	public void draw(){
		background(0);
		// Each channel takes one 100-pixel half of the 200-wide window.
		drawChannel(0, audioIn.getAmpLeft(), audioIn.getFrequencyBandLeft(), audioIn.beatDetectLeft());
		drawChannel(100, audioIn.getAmpRight(), audioIn.getFrequencyBandRight(), audioIn.beatDetectRight());
	}
	
	//a bar as high as the level, the loudest band as text, a flash on a beat
	void drawChannel(int x, float amp, int band, boolean beat){
		fill(beat ? 255 : 40);
		rect(x, 0, 100, 30);
		fill(0, 200, 0);
		// The negative height grows the bar up from the bottom edge; an amp of 0.5 fills 100 of
		// the 200 pixels.
		rect(x + 30, height, 40, -amp * height);
		fill(255, 0, 0);
		text(band, x + 45, 50);
	}
	
	public void keyPressed(){
		audioIn.stop();
	}
	
	public static void main(String[] args){
		PApplet.main("prisaTra.Sketch");
	}
}
