/**
 * Launches the screenshot viewer, handing it the command-line arguments first.
 */
class Starter {
	
	
	public static void main(String[] args) {

		paint_screenshot prog = new paint_screenshot();
		prog.args = args;
		prog.Start();

	}

}
