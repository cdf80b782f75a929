/*
 * Writes a small XML file describing this installation, once, when the component activates, and
 * then disables and disposes itself. The location depends on the CPU architecture. The target
 * device ID service is looked up from the component context, and its ID is included only if that
 * service is present. Write failures are printed and logged through the Activator, and activation
 * still goes on to disable the component.
 */
package com.evnevan.izarmobile.osgi.internal;

import com.evnevan.targetdeviceid.ITargetDeviceId;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.osgi.service.component.ComponentContext;

public class IzarMobileVersionXmlCreatorService {
    /**
     * On arm the file goes to /izar; on any other architecture it goes to C:/izar.
     */
    public static final String VERSION_PATH = Platform.getOSArch().equals("arm") ? "/izar" : "C:/izar" ;
    /**
     * On arm this becomes the separator followed by izar, for example /izar on a slash-separated
     * system; elsewhere it is the working directory.
     */
    public static final String DATA_PATH = Platform.getOSArch().equals("arm") ? System.getProperty("file.separator") + "izar" : System.getProperty("user.dir");
    
	/**
	 * The disable and dispose calls make this a one-shot component: after writing, it turns itself
	 * off by its component name.
	 */
	protected final void activate(final ComponentContext componentContext) {
		final ITargetDeviceId targetdeviceidservice = (ITargetDeviceId) componentContext.locateService("targetdeviceidservice");
		this.createVersionFile(targetdeviceidservice);
		componentContext.disableComponent("izarMobileVersionXmlCreator");
		componentContext.getComponentInstance().dispose();
	}

	private void createVersionFile(final ITargetDeviceId targetdeviceidservice) {
	    File versionFile = new File(VERSION_PATH, "IzarMobileVersion.xml");
	    String fileContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" ;
	    fileContent += "<version_information>\n";
	    // Without the service, the pocket_pc element is left out and the file holds only the
	    // exchange path.
	    if (targetdeviceidservice != null) {
	    	final String deviceId = targetdeviceidservice.getDeviceId();
	    	fileContent += "\t<pocket_pc name=\"Pocket_PC\" device_id=\"" + deviceId + "\" />\n";
	    }
	    fileContent += "\t<exchange_path>" + DATA_PATH + "</exchange_path>\n";
	    fileContent += "</version_information>\n";
	    // canWrite is also false when the file does not exist yet, so the directory is created
	    // before the first write; mkdirs does nothing when the directory is already there.
	    if (!versionFile.canWrite()) {
	    	new File(VERSION_PATH).mkdirs();
	    }
	    // Each run replaces the whole file, and try-with-resources closes the stream on both
	    // success and failure.
	    try (FileOutputStream fileStream = new FileOutputStream(versionFile)) {
	    	fileStream.write(fileContent.getBytes());
	    	fileStream.flush();
	    }
	    catch (final FileNotFoundException e1) {
	    	e1.printStackTrace();
	    	Activator.getInstance().log(1, this, e1);
	    } catch (final IOException e1) {
			e1.printStackTrace();
			Activator.getInstance().log(1, this, e1);
		}
	}
}
