/*
 * Captures stereo line-in audio through Minim and turns each channel's current buffer into simple
 * features: a smoothed mean absolute amplitude, a beat onset flag, and the index of the strongest
 * FFT band. Left and right methods mirror each other, each with its own smoothing value, detector
 * and FFT, so calls on one channel leave the other's state alone. stop releases the audio and then
 * stops the applet.
 */
package prisaTra;

import ddf.minim.AudioInput;
import ddf.minim.Minim;
import ddf.minim.analysis.BeatDetect;
import ddf.minim.analysis.FFT;

import processing.core.PApplet;

public class AudioIn {
	
	PApplet applet;
	Minim minim;
	AudioInput in;												// audio input object
	float previousVolLeft,previousVolRight;
	BeatDetect beatLeft,beatRight;
	FFT fftLeft,fftRight;
	
	public AudioIn(PApplet applet){
		this.applet = applet;
		minim = new Minim(this.applet);
		in = minim.getLineIn(Minim.STEREO, 512, 44100.f);
		previousVolLeft = 0;
		previousVolRight = 0;
		beatLeft = new BeatDetect();
		beatRight = new BeatDetect();
		// Each FFT is sized to the input buffer so forward can take a whole channel buffer at
		// once.
		fftLeft = new FFT(in.bufferSize(),in.sampleRate());
		fftRight = new FFT(in.bufferSize(),in.sampleRate());
		fftLeft.window(FFT.HAMMING);
		fftRight.window(FFT.HAMMING);
		fftLeft.linAverages(30);
		fftRight.linAverages(30);
	}
	
	//left quantize amplitude
	public float getAmpLeft(){
		float LeftVolume = 0;
		for(int j=0; j<in.left.size(); j++){
			LeftVolume += Math.abs(in.left.get(j));
		}
		LeftVolume/=in.left.size();
		// Each call folds in the previous result, e.g. a mean of 0.1 after a previous 0.5 gives
		// 0.08 + 0.1 = 0.18.
		LeftVolume = (float) (LeftVolume * 0.8 + previousVolLeft * 0.2); //add 20% of last value
		previousVolLeft = LeftVolume; //set last value
		return LeftVolume;
	}

	//right quantize amplitude
	public float getAmpRight(){
		float RightVolume = 0;
		for(int j=0; j<in.right.size(); j++){
			RightVolume += Math.abs(in.right.get(j));
		}
		RightVolume/=in.right.size();
		RightVolume = (float) (RightVolume * 0.8 + previousVolRight * 0.2); //add 20% of last value
		previousVolRight = RightVolume; //set last value
		return RightVolume;
	}
	
	public void setBeatDetectSensitivity(int sensitivity){
		beatLeft.setSensitivity(sensitivity);
		beatRight.setSensitivity(sensitivity);
	}
	
	
	public boolean beatDetectLeft(){
		boolean isABeatLeft = false;
		// detect must run before isOnset, which reports on the buffer just analysed.
		beatLeft.detect(in.left);
	    if(beatLeft.isOnset()){
	    	isABeatLeft=true;
	    }
	    return isABeatLeft;
	}
	
	public boolean beatDetectRight(){
		boolean isABeatRight = false;
		beatRight.detect(in.right);	
		if(beatRight.isOnset()){
			isABeatRight=true;
		}
		return isABeatRight;
	}
	
	public int getFrequencyBandLeft(){
		int frequencyBandWinnerL=0;
		float frequencyEnergyWinnerL=0;
		fftLeft.forward(in.left);
		for(int i = 0; i < fftLeft.specSize(); i++)
		{
			float frequencyEnergyL = fftLeft.getBand(i);
			// compare each band to see which has the highest energy
			if( frequencyEnergyL > frequencyEnergyWinnerL )
				{
					frequencyEnergyWinnerL = frequencyEnergyL;
					frequencyBandWinnerL = i;
				}
		}
		return frequencyBandWinnerL;
	}
	
	public int getFrequencyBandRight(){
		int frequencyBandWinnerR=0;
		float frequencyEnergyWinnerR=0;
		fftRight.forward(in.right);
		for(int i = 0; i < fftRight.specSize(); i++)
		{
			float frequencyEnergyR = fftRight.getBand(i);
			// compare each band to see which has the highest energy
			if( frequencyEnergyR > frequencyEnergyWinnerR )
				{
					frequencyEnergyWinnerR = frequencyEnergyR;
					frequencyBandWinnerR = i;
				}
		}
		return frequencyBandWinnerR;
	}
	
    public void stop(){
     // always close Minim audio classes when you are done with them
     in.close();
     minim.stop();
     applet.stop();
    }
}
