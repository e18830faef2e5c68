package hui.actinCable.Hybrid;

import java.io.File;

/** Test set-up: a small capsule cell (4 um long, radius 1.5 um) with 4 cables, short times, every flag off. */
class SmallCell {
	static void set(File outDir) {
		Param.Lx = 4;
		Param.Ly = Param.Lz = 3;
		Param.dx = Param.cdx = 0.2;
		Param.grhoa0.setValue(21);
		Param.Ka.setValue(3.5);
		Param.M.setValue(2000);
		Param.num_of_formins.setValue(100);
		Param.num_of_cables.setValue(4);
		Param.num_of_patches.setValue(5);
		Param.tEquil.setValue(0);
		Param.tSample.setValue(0.2);
		Param.tSamplingFrequency.setValue(0.05);
		Param.tDumpingFrequency.setValue(0.1);
		Param.possibility.setValue(-1);
		Param.process.setValue(-1);
		Param.scanning_param.reset("#_scanning1_parameter_");
		Param.scanning_param2.reset("#_scanning2_parameter_");
		Param.setAllFlag(false);
		Param.out_dir = outDir.getPath();
	}
}
