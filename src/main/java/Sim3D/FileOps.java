package Sim3D;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Properties;

/**
 * Parameter files are plain text, one "key=value" line per Parameter ('#' starts a comment).
 */
public class FileOps {

	public static void loadParamConfig(File file){
		Properties props = new Properties();
		try(Reader in = new FileReader(file)){
			props.load(in);
		} catch(IOException e){
			System.out.println("Can't read param file " + file + ": " + e.getMessage());
			return;
		}
		for(String key : props.stringPropertyNames()){
			Parameter p = Parameter.byKey.get(key);
			if(p == null){
				System.out.println("Unknown parameter in " + file.getName() + ": " + key);
				continue;
			}
			p.setValue(Double.parseDouble(props.getProperty(key).trim()));
		}
	}

	/**
	 * Saves every Parameter to outFileName.params in the log folder, for -pf to read back.
	 */
	public static void remoteParamConfigSave(){
		File file = new File(Env.outFolderPath, Env.outFileName + ".params");
		try(PrintWriter out = new PrintWriter(file)){
			for(Parameter p : Parameter.byKey.values()){
				out.println(p.key + "=" + p.getValue());
			}
		} catch(IOException e){
			System.out.println("Can't write param file " + file + ": " + e.getMessage());
		}
	}
}
