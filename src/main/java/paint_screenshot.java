/*
 * Shows a raw screenshot file scaled to fit a window. Start loads bin/screenshot.img into three
 * per-channel arrays, then has the inner GUI build the frame, whose label and frame register
 * themselves through screen_created and GUI_created, storing disp and win here. Each paint of the
 * label calls back into paintScreen, which reads the loaded arrays. Closing the window ends the
 * process.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.RandomAccessFile;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class paint_screenshot {



	String args[];

	
	public void Start() {

		
		loadImage();

	}
	
	// Reads the raw screenshot: 32-bit little-endian width and height, then one BGRx pixel per 4 bytes
	private void loadImage() {

		try {

			RandomAccessFile ram = new RandomAccessFile("bin/screenshot.img", "r");

			
			// Only the low two bytes of each size field are combined; the two high bytes are read
			// and discarded to keep the stream aligned.
			width=ram.read()|(ram.read()<<8);
			ram.read();
			ram.read();
			height=ram.read()|(ram.read()<<8);
			ram.read();
			ram.read();
			int n=width*height;
			red=new int[n];
			green=new int[n];
			blue=new int[n];

			// Arrays are row-major, so pixel (x, y) sits at x + y*width; each pixel's fourth byte
			// is skipped.
			for(int i=0;i<n;i++){
				blue[i]=ram.read();
				green[i]=ram.read();
				red[i]=ram.read();
				ram.read();}

			ram.close();

		} catch (Exception e) {System.exit(0);}

		
		// Any exception while opening or reading ends the process in the catch above, so no window
		// appears.
		gui.Start();
	}

	int width;
	int height;
	int[] red;
	int[] green;
	int[] blue;

	private void exitApp() {

		System.exit(0);

	}


	JFrame win;

	private void setWindow(JFrame w) {

		win = w;

		win.repaint();

	}

	// Scales the stored image to the window size, pixel by pixel
	private void paintScreen(Graphics g) {

		int w = win.getWidth();
		// The image is drawn over 32 pixels less than the full window height.
		int h = win.getHeight() - 32;
		disp.setBounds(0, 0, w, h);
		
		// Nearest-neighbour scaling: a window pixel maps back to a source pixel by truncating
		// x*xInc and y*yInc; a 1834-pixel-wide image in a 917-pixel window gives xInc 2.0, so x =
		// 10 samples column 20.
		double xInc=(double)width/w;
		double yInc=(double)height/h;
		int index=0;
		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				index=(int)(x*xInc)+(int)(y*yInc)*width;
				g.setColor(new Color(red[index],green[index],blue[index]));
				g.drawLine(x, y, x, y);}}

	}
	
	JLabel disp;
	
	private void setDisplay(JLabel l) {

		disp=l;

	}
	
	class GUI {

		static final int START = 1630441211;

		int _state, _state_;


		//public methods


		public void Start() {

			// Create_Window proceeds only if the copied value is START, which the constructor's
			// init_state placed in _state_.
			_state = _state_;

			Create_Window();

		}
		
		public void GUI_created(JFrame w) {

			_state = _state_;

			parent.setWindow(w);

		}

		public void GUI_closed() {

			_state = _state_;

			parent.exitApp();

		}

		
		public void screen_created(JLabel l) {

			_state = _state_;

			parent.setDisplay(l);

		}

		public void screen_paint(Graphics g) {

			_state = _state_;

			parent.paintScreen(g);

		}


		//private methods

		private void Create_Window() {

			if (_state != START) return;

			//Only create a new instance of app if _state = START

			new XGUI();

			init_state();
		}

		//XGUI

		class XGUI extends JFrame implements WindowListener {

			JPanel contentPane;
			screen screen;

			XGUI() {

				this.setTitle("Screen Shot");


				contentPane = new JPanel(new BorderLayout());
				contentPane.setPreferredSize(new Dimension(917, 678));
				contentPane.setBackground(new Color(192, 192, 192));

				screen = new screen();
				contentPane.add(screen, 0);
				// Removing the label from the BorderLayout lets setBounds, here and in
				// paintScreen, size and place it by hand.
				contentPane.getLayout().removeLayoutComponent(screen);
				screen.setBounds(5, 3, 907, 667);

				this.setContentPane(contentPane);
				this.pack();
				this.addWindowListener(this);
				this.setVisible(true);

				//GUI and Window created -- call GUI.GUI_created
				GUI_created(this);
			}

			//WINDOW LISTENER

			public void windowActivated(WindowEvent e) {
			}

			public void windowClosed(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {

				GUI_closed();
			}

			public void windowDeactivated(WindowEvent e) {
			}

			public void windowDeiconified(WindowEvent e) {
			}

			public void windowIconified(WindowEvent e) {
			}

			public void windowOpened(WindowEvent e) {
			}

			class screen extends JLabel {

				screen() {

					this.setOpaque(true);
					this.setName("screen");

					this.setFont(new Font("Dialog", Font.PLAIN, 12));

					this.setForeground(new Color(51, 51, 51));
					this.setBackground(new Color(255, 255, 255));
					this.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					this.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
					this.setText("");

					//Label created - call GUI.screen_created
					screen_created(this);

				}

				public void paintComponent(Graphics g) {

					// The opaque white background is painted first, then the image over it.
					super.paintComponent(g);

					screen_paint(g);

				}

			}
		}

		GUI(paint_screenshot parent) {
			this.parent = parent;
			init_state();
		}

		private void init_state() {

			_state_ = START;
		}

		paint_screenshot parent;
	}



	GUI gui = new GUI(this);



}
